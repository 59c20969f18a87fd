/*
 * Receives DownloadEvent messages through an EventBus subscription, queues them, and processes the
 * queue in handleIncomingEvents. A start request whose DownloadData has a non-empty url goes
 * through a permissions check, and only a granted result registers the completion receiver and
 * enqueues a DownloadManager request. The returned id is kept in pendingDownloadIds. On each
 * completion broadcast the provider queries the matching row, opens the file with an ACTION_VIEW
 * intent if it succeeded, and unregisters the receiver once the last pending id is removed.
 * Started and complete events move downloadStatus forward.
 */
package com.calbeza.component.components.download_provider

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.components.permissions.PermissionsChecker
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.io.File

class DownloadProvider(private val permissionsProvider: PermissionsChecker): BaseProvider()
{
    /**
     * Download Manager.
     *
     * Returns the system service interface for [Context.DOWNLOAD_SERVICE].
     * */
    private val downloadManager: DownloadManager get() = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    init {
        register()
    }

    /**
     * One receiver instance serves all downloads, so the same object can be unregistered later.
     */
    private val onDownloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            processDownloadReceiver(context, intent)
        }
    }
    private var downloadStatus: DownloadStatus = DownloadStatus.DownloadRequired
    /**
     * Holds the ids returned by enqueue. The receiver stays registered while this set is
     * non-empty.
     */
    private val pendingDownloadIds = mutableSetOf<Long>()

    private val appContext: Context get() = AppDepComponent.componentDep.appContext
    private val appPackageName: String get() = appContext.packageName

    /**
     * Returns null for a null or empty url. Any non-empty string is passed to Uri.parse without
     * further checks.
     */
    private fun getValidDataUri( dataObject: DownloadData ) : Uri?
    {
        var dataUri: Uri? = null
        if (dataObject.isValid())
        {
            dataUri = dataObject.url?.let {
                Uri.parse(it)
            }
        }
        return dataUri
    }

    private fun processDownload( dataObject: DownloadData ) {
        getValidDataUri(dataObject)?.let {
            // A denied result drops the request without any event or log.
            permissionsProvider.doPermissionsCheck(object : PermissionsChecker.ResultListener {
                override fun onComplete(granted: Boolean) {
                    if (granted) {
                        requestDownload(dataObject)
                    }
                }
            })
        }
    }

    private fun processDownloadReceiver(context: Context, intent: Intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
            // A broadcast without the extra yields 0L, which matches no id in pendingDownloadIds.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            val cursor = downloadManager.query(query)
            // A row is accepted only if the cursor has a first row whose status column equals
            // qStatusSuccessful. Otherwise nothing is opened, but the receiver bookkeeping below
            // still runs.
            cursor?.takeIf {
                val qStatusSuccessful = 8
                val qStatusColIndex = "status"
                it.moveToFirst() && qStatusSuccessful == it.getInt(it.getColumnIndex(qStatusColIndex))
            }?.also {
                val qLocalUriIndex = "local_uri"
                val qMediaTypeIndex = "media_type"
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
                val localUri = it.getString(it.getColumnIndexOrThrow(qLocalUriIndex))
                val mediaType = it.getString(it.getColumnIndexOrThrow(qMediaTypeIndex))
                openDownloadedAttachment(context, Uri.parse(localUri), mediaType)
            }

            // Unregistered once no enqueued download is still awaiting its completion broadcast.
            if (pendingDownloadIds.remove(downloadId) && pendingDownloadIds.isEmpty()) context.unregisterReceiver(onDownloadCompleteReceiver)
            // Built with a null payload. handleIncomingEvents maps its type to DownloadCompleted.
            DownloadEvent(UIEventMessageType.DOWNLOAD_ON_DOWNLOAD_COMPLETE, null)
        }
    }

    private fun requestDownload( dataObject: DownloadData )
    {
        DownloadEvent(UIEventMessageType.DOWNLOAD_ON_DOWNLOAD_STARTED, null)
        // The receiver is registered before enqueue so that a download finishing quickly still has
        // its broadcast received.
        appContext.registerReceiver(onDownloadCompleteReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        buildDownloadManagerRequest(dataObject)?.let {
            pendingDownloadIds.add(downloadManager.enqueue( it ))
        }
    }

    private fun buildDownloadManagerRequest(dataObject: DownloadData ): DownloadManager.Request?
    {
        var downloadManagerRequest: DownloadManager.Request? = null

        getValidDataUri(dataObject)?.let{

            downloadManagerRequest = DownloadManager.Request(it)
                .setTitle(dataObject.title ?: it.path)
                .setMimeType(dataObject.mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { publicDir ->
                    downloadManagerRequest?.setDestinationUri(Uri.parse("$URI_FILE_PROTOCOL${publicDir.path}${File.separator}${it.lastPathSegment}"))
                }
            } else {
                // Older releases save to the public Downloads directory under the URI's last path segment.
                @Suppress("DEPRECATION")
                downloadManagerRequest?.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, it.lastPathSegment ?: "")
            }

            // The Cookie header is added only when cookies is non-null.
            dataObject.cookies?.also {
                downloadManagerRequest?.addRequestHeader(COOKIE_HEADER, it)
            }

        }
        return downloadManagerRequest
    }

    private fun openDownloadedAttachment(context: Context, attachmentUri: Uri, attachmentMimeType: String) {
        try {
            var localAttachmentUri = attachmentUri
            if ("file" == localAttachmentUri.scheme) {
                val attachment = File(localAttachmentUri.path!!)
                localAttachmentUri = FileProvider.getUriForFile(context, "$appPackageName$PROVIDER_SUFFIX", attachment)
            }
            val openAttachmentIntent = Intent(Intent.ACTION_VIEW)
            openAttachmentIntent.setDataAndType(localAttachmentUri, attachmentMimeType)
            // NEW_TASK is needed because the context may not be an Activity. The read grant lets
            // the viewer open the content URI.
            openAttachmentIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(openAttachmentIntent)
        } catch (e: Exception) {
            // Any failure is logged at WARN and swallowed, including the case where no app handles
            // the type.
            Log.log(LogLevel.WARN, "Unable to open downloaded file", e, Log.createExtraParam(Log.ExtraParam.URL, attachmentUri.toString()))
        }
    }

    private fun updateStatus( status: DownloadStatus ) {
        downloadStatus = status
    }

    /**
     * Drains the whole queue. Every event, whether handled here or not, is then passed to the base
     * class.
     */
    override fun handleIncomingEvents()
    {
        while( hasUIEvents() ) {
            val checkEvent = getUiEvent()
            when(checkEvent.getUIEventType())
            {
                UIEventMessageType.DOWNLOAD_START_DOWNLOAD -> {
                    (checkEvent as DownloadEvent<*>).downloadData?.let {
                        processDownload(it)
                    }
                }
                UIEventMessageType.DOWNLOAD_ON_DOWNLOAD_STARTED -> {
                    updateStatus(DownloadStatus.DownloadInProgress)
                }
                UIEventMessageType.DOWNLOAD_ON_DOWNLOAD_COMPLETE -> {
                    updateStatus(DownloadStatus.DownloadCompleted)
                }
                else -> {}
            }
            super.handleIncomingEvents( checkEvent )
        }
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    /**
     * EventBus calls this for each posted DownloadEvent. It only queues the event, and handling
     * waits until handleIncomingEvents runs.
     */
    @EventSubscriber
    fun onEventMessage(download: DownloadEvent<*>)
    {
        addToUIEventQueue( download )
    }

    companion object {

        private const val URI_FILE_PROTOCOL = "file://"

        private const val PROVIDER_SUFFIX = ".provider"

        private const val COOKIE_HEADER = "Cookie"
    }
}

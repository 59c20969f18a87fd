/*
 * Drives the in-app version update. A show-update-page event brings a description and a list of
 * candidate update records. On request, the provider opens the first usable record either as a
 * direct APK download or as an external link. A direct download is queued with the platform
 * DownloadManager after a permissions check. A broadcast receiver waits for completion, launches
 * the package installer on success and unregisters itself. Download start and completion are
 * posted as events that come back through the queue and set the status the UI reads.
 */
package com.calbeza.orchestrator.providers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.update.UiEventMessage;
import app.update.VersionUpdateProviderInterface;

import com.calbeza.component.components.download_provider.DownloadStatus;
import com.calbeza.component.components.permissions.PermissionsChecker;
import com.calbeza.component.feeds.AuxiliaryData;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.PresentationUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.uiEvents.UiEventMessageWithDescription;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class VersionUpdateProvider extends BaseEventProvider implements VersionUpdateProviderInterface {

    private static final String PROVIDER_SUFFIX = ".provider";
    private static final String MIME_PACKAGE_TYPE = "application/vnd.android.package-archive";
    private static final String APK_EXTENSION = ".apk";
    private static final String URI_FILE_PROTOCOL = "file://";

    /**
     * Consulted only before a direct APK download; its callback decides whether the download
     * starts.
     */
    private final PermissionsChecker permissionsProvider;

    /**
     * Registered only when a download is queued. processDownloadReceiver unregisters it after the
     * first completion broadcast it receives.
     */
    private final BroadcastReceiver onDownloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processDownloadReceiver(context, intent);
        }
    };

    private String description;
    /**
     * Replaced only by a show-update-page event with a non-null data object. It starts empty, so
     * processVersionUpdate does nothing until such an event arrives.
     */
    private List<AuxiliaryData> errorData = new ArrayList<>();
    /**
     * Starts as DownloadRequired and moves to in-progress and then completed as the started and
     * completed events are handled.
     */
    private DownloadStatus downloadStatus = DownloadStatus.DownloadRequired;

    public VersionUpdateProvider(PermissionsChecker permissionsProvider) {
        this.permissionsProvider = permissionsProvider;
        register();
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    @NotNull
    @Override
    public DownloadStatus getVersionUpdateStatus() {
        return this.downloadStatus;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    private Context getAppContext() {
        return AppDep.getDep().getAppContext();
    }

    private String getAppPackageName() {
        return getAppContext().getPackageName();
    }

    private Uri getValidDataUri(AuxiliaryData auxiliaryData) {
        // A record is accepted only when its package name equals this app's and its URL is
        // non-empty; otherwise null is returned.
        boolean isMatchingPackageName = auxiliaryData.getPackageName() != null && auxiliaryData.getPackageName().equals(getAppPackageName());
        boolean isValidUrlAddress = auxiliaryData.getUrl() != null && !auxiliaryData.getUrl().isEmpty();

        if (isMatchingPackageName && isValidUrlAddress) {
            return Uri.parse(auxiliaryData.getUrl());
        }

        return null;
    }

    @Override
    public void processVersionUpdate() {
        // loop through the list and find the valid and matching Data record
        for (AuxiliaryData auxiliaryData : errorData) {
            Uri dataUri = getValidDataUri(auxiliaryData);
            // Records that fail validation are skipped without ending the loop, so a later
            // matching record can still be used.
            if (dataUri == null || Uri.EMPTY.equals(dataUri)) {
                continue;
            }

            // A path ending in .apk, such as /files/app.apk, is downloaded directly; any other URL
            // is opened externally.
            if (dataUri.getPath().endsWith(APK_EXTENSION)) {
                // The permission result arrives in a callback. Without permission, nothing is
                // downloaded and no event is sent.
                permissionsProvider.doPermissionsCheck(hasPermissions -> {
                    if (hasPermissions) {
                        openBet365StoreUrl(dataUri);
                    }
                });
            } else {
                openPlayStoreUrl(dataUri);
            }

            // process one message only
            break;
        }
    }

    private DownloadManager getDownloadManager() {
        return (DownloadManager) getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void processDownloadReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // The broadcast's download id selects this download's row, and the status is read from
            // the first matching row.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);

            DownloadManager dm = getDownloadManager();
            Cursor c = dm.query(query);
            if (c != null && c.moveToFirst()) {
                // Only a successful download launches the installer. A failed download still
                // unregisters the receiver and posts the completion event below.
                if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    startInstallActivity(uriString);
                }
            }

            // The receiver is removed after the first completion broadcast it sees, whatever that
            // broadcast's download id.
            context.unregisterReceiver(onDownloadCompleteReceiver);

            // Posted on success and failure alike, so the status becomes DownloadCompleted in both
            // cases.
            UiEventMessageWithDescription.Companion.invoke(UIEventMessageType.VERSION_UPDATE_ON_DOWNLOAD_COMPLETE, null, null);
        }
    }

    private void startInstallActivity(String uriString) {
        String uri = uriString.startsWith(URI_FILE_PROTOCOL) ? uriString.substring(7) : uriString;
        File installFile = new File(uri);

        // The authority is the package name followed by .provider. FileProvider throws if no
        // provider with that authority is configured for the app.
        Uri contentUri = FileProvider.getUriForFile(getAppContext(), getAppPackageName() + PROVIDER_SUFFIX, installFile);
        Intent promptInstallIntent = new Intent(Intent.ACTION_VIEW);
        promptInstallIntent.setDataAndType(contentUri, MIME_PACKAGE_TYPE);
        // The read grant lets the installer open the content URI. A new task is needed because the
        // launch comes from the application context rather than from an activity.
        promptInstallIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        getAppContext().startActivity(promptInstallIntent);
    }

    private DownloadManager.Request buildDownloadManagerRequest(Uri dataUri) {
        DownloadManager.Request request = new DownloadManager.Request(dataUri);

        // set location
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String dirType = getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            String filename = dataUri.getLastPathSegment();

            request.setDestinationUri(Uri.parse(URI_FILE_PROTOCOL + dirType + File.separator + filename));
        } else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "");
        }

        // set title and mime type
        request.setTitle(dataUri.getPath());
        request.setMimeType(MIME_PACKAGE_TYPE);

        // show on download manager ui/download bar
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        return request;
    }

    private void openBet365StoreUrl(Uri dataUri) {
        // Announced before the download is queued, so the status shows in-progress while the
        // download runs.
        UiEventMessageWithDescription.Companion.invoke(UIEventMessageType.VERSION_UPDATE_ON_DOWNLOAD_STARTED, null, null);

        // Registered before the download is queued, so the completion broadcast is not missed.
        getAppContext().registerReceiver(onDownloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        DownloadManager dm = getDownloadManager();

        dm.enqueue(buildDownloadManagerRequest(dataUri));
    }

    private void openPlayStoreUrl(Uri dataUri) {
        AppDep.getDep().getUtility().openExternalUrl(dataUri.toString());
    }

    private void fireVersionUpdateProviderUpdated(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
        UiEventMessage.Companion.invoke(UIEventMessageType.VERSION_UPDATE_PROVIDER_UPDATED);
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            UiEvent uiEvent = getUiEvent();
            switch (uiEvent.getUIEventType()) {
                case VERSION_UPDATE_ON_DOWNLOAD_STARTED:
                    fireVersionUpdateProviderUpdated(DownloadStatus.DownloadInProgress);
                    break;
                case VERSION_UPDATE_ON_DOWNLOAD_COMPLETE:
                    fireVersionUpdateProviderUpdated(DownloadStatus.DownloadCompleted);
                    break;
                case VERSION_UPDATE_SHOW_VERSION_UPDATE_PAGE:
                    UiEventMessageWithDescription uiEventWithDescription = (UiEventMessageWithDescription) uiEvent;

                    if (uiEventWithDescription.getDataObject() != null) {
                        // A show-page event without data keeps the earlier record list; the
                        // description is replaced either way.
                        errorData = (List<AuxiliaryData>) uiEventWithDescription.getDataObject();
                    }

                    description = uiEventWithDescription.getDescription();
                    PresentationUIEventMessage.Companion.invoke(UIEventMessageType.SHOW_VERSION_UPDATE_PAGE);
                    break;
            }
            super.handleIncomingEvents(uiEvent);
        }
    }

    @Subscribe
    public void handleVersionUpdateEvent(UiEventMessageWithDescription uiEventWithDescription) {
        addToUIEventQueue(uiEventWithDescription);
    }
}

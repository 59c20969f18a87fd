/*
 * Hosts a notification page in a transparent members web view, and lets it close only once the
 * orchestrator pipeline has completed. When the view is created, it clears the container and web
 * view backgrounds and reads a NotificationDialogModel from the fragment arguments. On close, it
 * reports whether the notification was dismissed. When the arguments change, it clears the web
 * view history and loads the URL named in the arguments.
 */
package com.calbeza.component.components.webviews.members

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.ViewIds
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import app.debuglog.Logcat.logcatStackTrace
import notification.dialog.NotificationDialogModel
import app.deeplink.UrlArguments

class NotificationsWebViewFragment : MembersWebViewFragment() {

    /**
     * Returning empty extras means view models built through this fragment's default factory get
     * none of the extras a Fragment normally supplies, such as its arguments bundle.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    companion object {
        /**
         * Falls back to an empty string only if the class has no canonical name.
         */
        val fragmentTag: String =
            NotificationsWebViewFragment::class.java.canonicalName ?: ""

        @JvmStatic
        fun showNotificationsPage(
            uiEventMessageType: UIEventMessageType,
            model: DialogModel
        ) {
            // Builds the message from the given type and model but keeps no reference to it, so
            // any effect comes from constructing it.
            DialogUIEventMessage(
                uiEventMessageType,
                model
            )
        }
    }

    override val argumentsBundle: Bundle?
        get() = arguments

    /**
     * Stays null until onCreateView runs, so a close before that reports no dismissal.
     */
    private var notificationModel: NotificationDialogModel? = null

    /**
     * Returns false and does nothing while the pipeline is still running. Once it has completed,
     * it lifts the reality-check suppression, sends the presented event, forwards the model's
     * dismissal flag if a model exists, and only then closes.
     */
    override fun handleMembersClose(): Boolean {
        logcatStackTrace(true)
        var isClosed = false
        if (orchestratorInterface.hasPipelineCompleted) {
            isClosed = true
            authenticationInterface.suppressRealityChecks(false)
            sendOnPresented()
            notificationModel?.also {
                authenticationInterface.onNotificationWebViewComplete(it.sendNotificationDismissed)
            }
            close()
        }
        return isClosed
    }

    /**
     * Returns true in every state, whatever the page is showing.
     */
    override fun onBackKeyPressed(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the base class returns no view, only the web view background is made transparent.
        val view = super.onCreateView(inflater, container, savedInstanceState)?.also {
            it.findViewById<View?>(ViewIds.webviewContainerParent)?.setBackgroundColor(Color.TRANSPARENT)
        }
        webViewInstance?.setBackgroundColor(Color.TRANSPARENT)
        notificationModel = NotificationDialogModel.getModel(arguments)
        return view
    }

    /**
     * Clearing history before the load keeps the page that was showing before out of the web
     * view's back history. If the arguments name no URL, the history is still cleared but nothing
     * loads. The URL is read from argumentsBundle, not from the parameter.
     */
    override fun handleArgumentsUpdated(arguments: Bundle?) {
        super.handleArgumentsUpdated(arguments)
        webViewInstance?.clearHistory()
        UrlArguments.getUrlToLoad(argumentsBundle).also {
            if (it != null) {
                webViewInstance?.loadUrl(it)
            }
        }
    }
}

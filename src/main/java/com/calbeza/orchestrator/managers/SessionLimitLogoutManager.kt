/*
 * Shows the session-limit notification before a user-initiated logout continues. It registers as a
 * logging-out listener when constructed and again on each AUTH_LOGGED_IN event, because
 * onLoggingOut unregisters it whenever the feature is on. When the feature is enabled and the
 * logout came from the user, it raises the logging-out UI event and presents the notification. The
 * logout flow resumes only once the notification reports that it was presented.
 */
package com.calbeza.orchestrator.managers

import android.os.Bundle
import com.calbeza.component.interfaces.LogoutFlowListener
import com.calbeza.component.interfaces.PresentationListener
import com.calbeza.component.interfaces.ShutdownableComponent
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.ComponentUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage
import com.calbeza.orchestrator.providers.BaseEventProvider
import app.listeners.LoggingOutListener
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class SessionLimitLogoutManager : BaseEventProvider(), ShutdownableComponent,
    LoggingOutListener {

    init {
        AppDep.dep.authenticationProvider.registerLoggingOutListener(this)
        register()
    }

    private fun loggedOutFunctionality(loggingOutCallback: LogoutFlowListener) {
        showMembersSessionLimitNotification(
            SessionLimitNotificationCallback(
                loggingOutCallback
            )
        )
    }

    private fun showMembersSessionLimitNotification(callback: PresentationListener) {
        PresentationUIEventMessage.invoke(UIEventMessageType.SHOW_MEMBERS_NOTIFICATIONS_SESSION_LIMIT, callback)

    }

    override fun handleIncomingEvents() {
        // Drains the queue filled by onEventMessage and passes every event to the base handler
        // after the re-registration check.
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.AUTH_LOGGED_IN -> AppDep.dep.authenticationProvider
                    .registerLoggingOutListener(this)
                else -> {}
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }

    @EventSubscriber
    fun onEventMessage(e: ComponentUIEventMessage) {
        addToUIEventQueue(e)
    }

    override fun onLoggingOut(loggingOutCallback: LogoutFlowListener): Boolean {
        var processedResult = false
        // Returns true only when the notification is shown; in that case loggingOutFlowCanProceed
        // is called later from SessionLimitNotificationCallback.
        if (AppDep.dep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SessionLimitDialog)) {
            AppDep.dep.authenticationProvider.unregisterLoggingOutListener(this)
            if (AppDep.dep.authenticationProvider.isLogoutViaUserAction()) {
                UiEventMessage.invoke<Any>(UIEventMessageType.AUTH_NOTIFICATIONS_LOGGING_OUT)
                loggedOutFunctionality(loggingOutCallback)
                processedResult = true
            }
            // Sets the user-action flag back to true after every check while the feature is on, so
            // a logout not marked as user action skips the dialog only once.
            AppDep.dep.authenticationProvider.setLogoutViaUserAction(true)
        }
        return processedResult
    }

    class SessionLimitNotificationCallback(private val loggingOutCallback: LogoutFlowListener) : PresentationListener {

        /**
         * Only presentation resumes the logout flow; dismissal does nothing.
         */
        override fun onPresented(bundle: Bundle?) {
            loggingOutCallback.loggingOutFlowCanProceed()
        }

        override fun onDismissed() {
            // No action required
        }
    }
}

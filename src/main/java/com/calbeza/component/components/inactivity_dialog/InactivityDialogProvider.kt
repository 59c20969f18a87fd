/*
 * Runs the session-inactivity dialog: it turns queued UI events into timer updates, dialog show,
 * reset and close messages, and logouts, and it reacts to the user's taps on the dialog. The three
 * onEventMessage overloads only queue events. handleIncomingEvents later drains that queue and
 * routes each event by type. InactivityTimer holds the expiry data, and backend replies reach it
 * through updateData. The suppressed, showMembersWebView and inactivitySavedBundle fields carry
 * state between a tap, the backend reply that follows it, and the dismissal of the dialog.
 */
package com.calbeza.component.components.inactivity_dialog

import android.os.Bundle
import app.inactivity.InactivityDialogContract
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.enums.AppMarket
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.CompletionListener
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWrapper
import org.greenrobot.eventbus.Subscribe as EventSubscriber

internal class InactivityDialogProvider : BaseProvider(),InactivityDialogContract {

    /**
     * Single timer per provider; exposed through the contract and reset on logout.
     */
    private val inactivityDetailsHandler : InactivityTimer = InactivityTimer()

    override fun getInactivityDetailsHandler(): InactivityTimer  = inactivityDetailsHandler

    /**
     * When true, only INACTIVITY_TIME_TO_SHOW is ignored; the failure path in
     * remainingInactivityTimeRequestDidFail does not check it.
     */
    private var suppressed  = false
    /**
     * Set by onTapChangeInactivityTime and read when the continue reply arrives, so that dismissal
     * opens the members page instead of sending AUTH_ALERT_CONTINUED; cleared after use or on
     * INACTIVITY_CONTINUE_FAIL.
     */
    private var showMembersWebView = false
    /**
     * Bundle sent with AUTH_ALERT_WILL_DISPLAY and later with AUTH_ALERT_CONTINUED; replaced with
     * a new empty Bundle at each reset.
     */
    private var inactivitySavedBundle: Bundle? = null

    @EventSubscriber
    fun onEventMessage(eventMessage: InactivityMessage<*>) = addToUIEventQueue(eventMessage)

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) = addToUIEventQueue(eventMessage)

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUIEventMessage) = addToUIEventQueue(eventMessage)

    init {
        // Registration happens at construction, before any event can be queued for this instance.
        register()
    }

    override fun isShutdownRequired(): Boolean = true

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.getUIEventType()) {
                // Each cast in this block assumes the event type implies the message class; a
                // FOREGROUND event must be a UIEventMessageWrapper, and INACTIVITY_* data events
                // must be InactivityMessage instances.
                UIEventMessageType.AUTH_PRESENTATION_LAYER_APP_BECAME_FOREGROUND -> applicationDidEnterForeground((uiEvent as UIEventMessageWrapper<*>).isFromBackground)
                UIEventMessageType.APP_BACKGROUNDED -> applicationDidEnterBackground()
                UIEventMessageType.AUTH_LOGGED_OUT -> onLoggedOutNotification()
                UIEventMessageType.INACTIVITY_TIME_EXPIRED -> logoutForInactivity(false)
                UIEventMessageType.INACTIVITY_VERIFY_REMAINING_TIME -> AppDepComponent.componentDep.contentProviderInterface.requestInactivityCheckSession()
                UIEventMessageType.INACTIVITY_TIME_TO_SHOW -> if (!suppressed) {
                    presentInactivityDialog((uiEvent as InactivityMessage<*>).getExpiryTime())
                }
                // The first cast smart-casts uiEvent, so getExpiryTime needs no second cast.
                UIEventMessageType.INACTIVITY_TIME_DATA_UPDATED -> onInactivityTimeDataUpdated((uiEvent as InactivityMessage<*>).getSecondsUntilExpiry(), uiEvent.getExpiryTime())
                UIEventMessageType.INACTIVITY_SUPPRESS -> suppressChecks((uiEvent as InactivityMessage<*>).isSuppressed())
                UIEventMessageType.INACTIVITY_CONTINUE_API -> onInactivityContinue((uiEvent as InactivityMessage<*>).getInactivityData())
                UIEventMessageType.INACTIVITY_CHECK_SESSION_API -> onInactivityDataUpdated((uiEvent as InactivityMessage<*>).getInactivityData())
                UIEventMessageType.INACTIVITY_CONTINUE_FAIL -> {
                    inactivityContinueSessionRequestDidFail()
                    // Cleared after the failure handling, so a later successful continue does not
                    // open the members page.
                    showMembersWebView = false
                }
                UIEventMessageType.INACTIVITY_CHECK_SESSION_FAIL -> remainingInactivityTimeRequestDidFail()
                else -> {
                }
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    private fun applicationDidEnterBackground() {
        inactivityDetailsHandler.stop()
    }

    private fun applicationDidEnterForeground(isFromBackground: Boolean) {
        // Rescheduling happens only when the event is not flagged as coming from background and a
        // user is authenticated; otherwise the stopped timer stays as it is.
        if(!isFromBackground) {
            if (AppDepComponent.componentDep.userConstantsInterface != null && AppDepComponent.componentDep.userConstantsInterface!!.isUserAuthenticated) {
                inactivityDetailsHandler.reschedule()
            }
        }
    }

    private fun onLoggedOutNotification() {
        resetInactivitySavedBundle()
        // Null completion: on logout nothing should follow the close.
        dismissDialog(null)
        inactivityDetailsHandler.cancelPendingShowAlert()
        inactivityDetailsHandler.reset()
    }

    /**
     * Dismisses the dialog while more than 60 seconds remain before expiry,
     * otherwise resets the dialog view with the new expiry time.
     * @param secondsUntilExpiry seconds left before the session expires
     * @param expiryTime expiry time shown in the dialog
     */
    private fun onInactivityTimeDataUpdated(secondsUntilExpiry: Int, expiryTime: String?) {
        // Example: 61 seconds left closes the dialog, while 60 or fewer keeps it open and
        // refreshes it with the new expiry time.
        if (secondsUntilExpiry > 60) {
            //dismiss the dialog, we're still greater than 60s before expiry
            dismissDialog(object : CompletionListener {
                override fun onComplete() {
                    //If we've tapped change inactivity
                    if(showMembersWebView) {
                        presentMembersWebView()
                        showMembersWebView = false
                    } else {
                        // Sent with the current saved bundle before it is replaced, so listeners
                        // get the same instance that AUTH_ALERT_WILL_DISPLAY carried.
                        BundleUIEventMessage(UIEventMessageType.AUTH_ALERT_CONTINUED, inactivitySavedBundle)
                        resetInactivitySavedBundle()
                    }
                }
            })
        } else
        //reset the dialog view, we're less than 60s before expiry
            resetViewState(expiryTime)
    }

    /**
     * A continue reply is treated the same as a check-session reply; both only feed the timer.
     */
    private fun onInactivityContinue(bundle: Bundle) { onInactivityDataUpdated(bundle) }

    private fun onInactivityDataUpdated(bundle: Bundle) {
        inactivityDetailsHandler.updateData(
                InactivityMessage.getSecondsUntilExpiry(bundle),
                InactivityMessage.getExpiryTime(bundle))
    }

    private fun presentMembersWebView() {
        AppDepComponent.componentDep.orchestratorInterface
                .authenticationProviderInterfaceLimited
                .loadMembersPage(UIEventMessageType.MEMBERS_LOAD_PREFERENCES_PAGE, InactivityDialogModel.PRIORITY, CompletionListener { AppDepComponent.componentDep.contentProviderInterface.requestInactivityCheckSession() })
    }

    private fun presentInactivityDialog(expiryTime: String) {
        // A fresh bundle is created before WILL_DISPLAY, so each dialog showing starts with empty
        // saved state.
        resetInactivitySavedBundle()
        BundleUIEventMessage(UIEventMessageType.AUTH_ALERT_WILL_DISPLAY, inactivitySavedBundle)
        InactivityDialogModel.show(inactivityDialogType, expiryTime)
    }

    private val inactivityDialogType: InactivityDialogModel.InactivityDialogType
        get() = if (!AppDepComponent.componentDep.clientConstantsInterface.shouldDisplaySimpleInactivityDialog()) {
            InactivityDialogModel.InactivityDialogType.STANDARD
        } else if (AppMarket.isCurrentAppMarket(AppMarket.Peru)) {
            InactivityDialogModel.InactivityDialogType.SIMPLE_PE
        } else InactivityDialogModel.InactivityDialogType.SIMPLE

    private fun resetViewState(expiryTime: String?) { InactivityUIEventMessage(UIEventMessageType.IA_RESET, expiryTime) }


    private fun dismissDialog(completion: CompletionListener?) {
        // The completion runs right after the close message is built, not after any UI confirms
        // the close.
        InactivityUIEventMessage<Any>(UIEventMessageType.IA_CLOSE)
        completion?.onComplete()
    }

    override fun getExpiryTime(): String = inactivityDetailsHandler.expiryTime

    private fun logoutForInactivity(isLogoutViaUserAction: Boolean) {
        // If any check fails, nothing happens, and the timer is not reset either.
        if (AppDepComponent.componentDep.userConstantsInterface != null
                && AppDepComponent.componentDep.userConstantsInterface!!.isUserAuthenticated
                && AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.isInitialised()) {
            val authenticationProviderInterfaceLimited = AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited
            // True from the logout tap, false when the timer expires.
            authenticationProviderInterfaceLimited.setLogoutViaUserAction(isLogoutViaUserAction)
            authenticationProviderInterfaceLimited.logoutForInactivity()
            inactivityDetailsHandler.reset()
        }
    }

    private fun handleSessionExpiry() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.updateAuthenticationStatus()
    }

    private fun inactivityContinueSessionRequestDidFail() {
        Log.log(LogLevel.WARN, "Failed to get inactivityContinueSession", null)
        dismissDialog(object : CompletionListener {
            override fun onComplete() {
                // After a failed continue, the authentication status is re-evaluated instead of
                // keeping the dialog open.
                handleSessionExpiry()
            }
        })
    }

    private fun remainingInactivityTimeRequestDidFail(){
        Log.log(LogLevel.WARN, "Failed to get remainingInactivityTime", null)
        // With no fresh data, the locally held expiry decides whether the dialog appears.
        if (inactivityDetailsHandler.shouldPresentInactivityDialog()) {
            presentInactivityDialog(inactivityDetailsHandler.expiryTime)
        }
    }

    private fun resetInactivitySavedBundle(){
        inactivitySavedBundle = Bundle()
    }

    private fun suppressChecks(suppressed: Boolean) { this.suppressed = suppressed }

    override fun onInactivityDialogCreated() = AppDepComponent.componentDep.analyticsHandler.tagScreen(AnalyticsTags.Screens.INACTIVITY_DIALOG.tag,null)

    override fun onTapLogout() {
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.INACTIVITY_LOGGED_OUT.tag)
        logoutForInactivity(true)
    }

    override fun onTapChangeInactivityTime() {
        AppDepComponent.componentDep.contentProviderInterface.requestInactivityContinue()
        // The flag is set after the request is made; the reply is handled later from the event
        // queue, so it sees the flag.
        showMembersWebView = true
    }

    override fun onTapStayLoggedIn() {
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.INACTIVITY_REMAIN_LOGGED_IN.tag)
        AppDepComponent.componentDep.contentProviderInterface.requestInactivityContinue()
    }
}

/*
 * Runs a repeating reality check. Events from the event bus are queued, then drained in
 * handleIncomingEvents, which sends each one to a handler. The handlers change shared state: the
 * current RealityCheckState, two suppression flags, whether the dialog is open, and the Bundle
 * given to the authentication provider. While timing is active, a background HandlerThread ticks
 * every half second. Each tick calls timerFired, which shows the dialog once the state reports no
 * time left before the next alert. Dialog button callbacks forward requests to the content
 * provider, and the results come back as more queued events that close the dialog, continue or log
 * out.
 */
package com.calbeza.component.components.reality_check_dialog

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags.Screens
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWrapper
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * Reality Check Provider
 */
internal class RealityCheckProvider()
    : BaseProvider(), RealityCheckDialogCallbacks {

    // region Vars
    private val handlerThread = HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND)
    /**
     * Created lazily by setupHandler on the looper of handlerThread. Every timer message goes
     * through it, so timerFired runs on that background thread, not the caller's thread.
     */
    private var handler: Handler? = null
    /**
     * True from presentRealityCheckDialog until any close path resets it. shouldDisplayAlert uses
     * it so ticks do not stack a second dialog over an open one.
     */
    private var alertOpen         = false
    /**
     * While true, shouldDisplayAlert returns false, so ticks keep running but no dialog is shown.
     */
    private var suppressed        = false
    /**
     * Carries suppression across a background/foreground cycle. applicationDidEnterBackground
     * copies suppressed into it, and setRealityCheckData copies it back and clears it.
     */
    private var shouldSuppressOnRelaunch = false
    /**
     * Null means no check is active; timerFired and the callback getters then fall back to doing
     * nothing or returning 0. Only setRealityCheckData creates it, and stopTiming and
     * onLogoutRequestCompleted clear it.
     */
    private var realityCheck: RealityCheckState? = null
    /**
     * Replaced with a new empty Bundle before each dialog is shown and on logout. The same
     * instance is then given to realityChecksAlertWillDisplay, realityChecksContinued and
     * authenticateFromRealityCheck.
     */
    private var realityCheckSavedBundle: Bundle? = null
    // endregion

    // region Init
    init {
        // The thread must be started before setupHandler, because the Handler is built on
        // handlerThread.looper, which exists only once the thread is running.
        handlerThread.start()
        register()
        setupHandler()
    }
    // endregion

    // region Subscribers
    @EventSubscriber
    fun onEventMessage(eventMessage: RealityCheckEventMessage<*>)
        = addToUIEventQueue(eventMessage)

    /**
     * All three overloads only enqueue, so every event type is handled later, in order, by
     * handleIncomingEvents.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>)
        = addToUIEventQueue(eventMessage)

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUIEventMessage)
        = addToUIEventQueue(eventMessage)
    // endregion

    // region Events
    private fun applicationDidEnterBackground() {
        // Going to the background ends suppression for now but remembers it. After returning to
        // the foreground, checks stay off until the next details arrive and setRealityCheckData
        // restores the flag.
        if (suppressed)
            shouldSuppressOnRelaunch = true
        suppressed = false
        // Sent at the front of the queue so the stop runs before any START already waiting. Unlike
        // stopTiming, this keeps realityCheck, so the foreground handler can restart timing with
        // the same state.
        handler?.sendMessageAtFrontOfQueue(Message.obtain(handler, TIMER_MSG_STOP))
    }

    private fun applicationDidEnterForeground() {
        // Timing restarts only if a check exists and suppression was not active before or during
        // the background period.
        if (getRealityCheck() != null &&
            !shouldSuppressOnRelaunch &&
            !suppressed)
        {
            startTiming()
        }
    }

    private fun getRealityCheckDialogType(): RealityCheckDialogModel.RealityCheckDialogType {
        // The dialog type follows a client constant: WIN_LOSS when win/loss checks are supported,
        // otherwise STANDARD.
        return if (AppDepComponent.componentDep.clientConstantsInterface.supportsWinLossRealityChecks())
            RealityCheckDialogModel.RealityCheckDialogType.WIN_LOSS
        else RealityCheckDialogModel.RealityCheckDialogType.STANDARD
    }

    private fun handleSessionExpiry() {
        // Logs out first, then starts re-authentication with the saved Bundle from the last
        // dialog.
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited
            .logoutForUnauthenticated()
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited
            .authenticateFromRealityCheck(realityCheckSavedBundle)
    }

    private fun onLoggedOutNotification() {
        // Stopping timing also sets realityCheck to null, so a later login has to deliver fresh
        // details before ticks resume.
        resetRealityCheckSavedBundle()
        stopTiming()
        RealityCheckUIEventMessage.invoke(UIEventMessageType.REALITY_CHECK_DIALOG_CLOSE)
        alertOpen = false
    }

    /**
     * Clears realityCheck directly without sending TIMER_MSG_STOP. Any pending ticks still run,
     * but timerFired finds no state and does nothing.
     */
    private fun onLogoutRequestCompleted(timeoutSecs: Int) {
        RealityCheckUIEventMessage.invoke(UIEventMessageType.REALITY_CHECK_DIALOG_CLOSE)
        alertOpen = false
        realityCheck = null

        // Show the logout timeout in minutes.
        if (timeoutSecs > 0) {
            // Integer division truncates, so 150 seconds shows "2". A timeout of 0 or less shows
            // no dialog.
            val timeoutMins = timeoutSecs / ONE_MINUTE_IN_SECS
            RealityCheckDialogProvider.show(timeoutMins.toString())
        }
    }

    /**
     * The new data is applied before the dialog closes. If no state existed, this also creates it
     * and starts timing.
     */
    private fun onRealityCheckContinue(data: RealityCheckData) {
        setRealityCheckData(data)
        RealityCheckUIEventMessage.invoke(UIEventMessageType.REALITY_CHECK_DIALOG_CLOSE)
        alertOpen = false
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited
            .realityChecksContinued(realityCheckSavedBundle)
    }

    /**
     * A failed continue is treated as an expired session: timing stops, the dialog closes, and the
     * user is logged out and asked to authenticate again.
     */
    private fun onRealityCheckContinueDidFail() {
        stopTiming()
        RealityCheckUIEventMessage.invoke(UIEventMessageType.REALITY_CHECK_DIALOG_CLOSE)
        alertOpen = false
        handleSessionExpiry()
    }

    private fun onRealityCheckLogout() {
        // Falls back to a timeout of 0 when no check is active, which makes
        // onLogoutRequestCompleted skip its timeout dialog later.
        val logoutTimeoutSecs = getRealityCheck()?.logoutTimeoutSec ?: 0
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited
            .logoutForRealityCheck(logoutTimeoutSecs)
    }

    private fun onRealityCheckLogoutDidFail() {
        RealityCheckUIEventMessage.invoke(UIEventMessageType.REALITY_CHECK_DIALOG_RESET)
    }

    private fun presentRealityCheckDialog(loggedInDurationSecs: Int, intervalSec: Int) {
        // A fresh Bundle for each dialog means nothing from an earlier alert is passed to the
        // authentication provider.
        resetRealityCheckSavedBundle()

        // Tell authentication provider that the alert will be displayed.
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited
            .realityChecksAlertWillDisplay(realityCheckSavedBundle)

        AppDepComponent.componentDep.analyticsHandler.tagScreen(Screens.REALITY_CHECK_DIALOG.tag, null)
        RealityCheckDialogModel.show(getRealityCheckDialogType(), loggedInDurationSecs, intervalSec)
        alertOpen = true
    }

    private fun resetRealityCheckSavedBundle() {
        // Replaces the Bundle rather than clearing it, so code still holding the old instance is
        // not affected.
        realityCheckSavedBundle = Bundle()
    }

    override fun onTapAccountHistory() {
        // Opens the members account history page at the dialog's priority, with an empty
        // completion callback.
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.loadMembersPage(
            UIEventMessageType.MEMBERS_LOAD_ACCOUNT_HISTORY_PAGE,
            RealityCheckDialogModel.PRIORITY) {}
    }

    override fun onTapLogout() {
        AppDepComponent.componentDep.contentProviderInterface.requestRealityCheckLogout()
    }

    override fun onTapResponsibleGambling() {
        UIEventMessage_InAppBrowserUrl.invoke(
            AppDepComponent.componentDep.clientConstantsInterface.baseResponsibleGamblingURL)
        AppDepComponent.componentDep.analyticsHandler.tagScreen(Screens.RESPONSIBLE_GAMBLING.tag, null)
    }

    override fun onTapStayLoggedIn() {
        AppDepComponent.componentDep.contentProviderInterface.requestRealityCheckContinue()
    }

    /**
     * Clears both suppression flags before starting, so the next tick that reports zero time can
     * show the dialog.
     */
    private fun restartChecks() {
        suppressed = false
        shouldSuppressOnRelaunch = false
        startTiming()
    }

    /**
     * Updates the reality check details with the new details.
     */
    private fun setRealityCheckData(data: RealityCheckData) {
        // The first details to arrive create the state and start the timer. Later updates only
        // refresh the existing state.
        if (getRealityCheck() == null) {
            realityCheck = RealityCheckState()
            startTiming()
        }
        // Restores suppression saved across a trip to the background, then consumes it so it
        // applies only once.
        suppressed = shouldSuppressOnRelaunch
        shouldSuppressOnRelaunch = false
        getRealityCheck()?.update(data)
    }
    // endregion

    // region Private Functions
    private fun setupHandler() {
        // The null check lets startTiming call this again without creating a second Handler.
        if (handler == null) handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    TIMER_MSG_START -> {
                        scheduleTimerFire()
                    }
                    // Each fire reschedules itself, so ticks repeat every 500 ms until
                    // TIMER_MSG_STOP removes the pending one.
                    TIMER_MSG_FIRE -> {
                        timerFired()
                        scheduleTimerFire()
                    }
                    // Only removes the pending fire; a START queued later will begin ticking
                    // again.
                    TIMER_MSG_STOP -> {
                        removeMessages(TIMER_MSG_FIRE)
                    }
                }
            }

            // Because of this check, repeated START messages, such as restartChecks while ticks
            // are running, never run two tick chains at once.
            private fun scheduleTimerFire() {
                // Only schedule if not already scheduled.
                if (!hasMessages(TIMER_MSG_FIRE)) sendEmptyMessageDelayed(TIMER_MSG_FIRE,
                    TIMER_TICK_MILLIS.toLong())
            }
        }
    }

    /**
     * Example: with suppressed false, timeToNextAlertSecs 0 and alertOpen false it returns true.
     * With 30 seconds left, or with the dialog already open, it returns false.
     */
    private fun shouldDisplayAlert(timeToNextAlertSecs: Int): Boolean
        = !suppressed && timeToNextAlertSecs == 0 && !alertOpen

    private fun startTiming() {
        // The handler is recreated if it is missing, then START begins the tick chain on the timer
        // thread.
        if (handler == null) setupHandler()
        handler?.sendEmptyMessage(TIMER_MSG_START)
    }

    private fun stopTiming() {
        // Also clears realityCheck, so ticks that fire before the stop takes effect find no state
        // and do nothing.
        handler?.sendMessageAtFrontOfQueue(Message.obtain(handler, TIMER_MSG_STOP))
        realityCheck = null
    }

    /**
     * Called on the timer thread every tick. It presents the dialog only when there is state, the
     * alert is due, and a non-zero interval is set, so an interval of 0 never shows it.
     */
    fun timerFired() {
        val rc = getRealityCheck()
        if (rc != null && shouldDisplayAlert(rc.timeToNextAlertSecs) && rc.intervalSec != 0)
            presentRealityCheckDialog(rc.loggedInDurationSecs, rc.intervalSec)
    }
    // endregion

    // region RealityCheckDialogCallbacks
    override fun getIntervalSec() = getRealityCheck()?.intervalSec ?: 0
    override fun getLoggedInDurationSecs() = getRealityCheck()?.loggedInDurationSecs ?: 0
    override fun getRealityCheck() = realityCheck
    // endregion

    // region IBaseProvider
    override fun handleIncomingEvents() {
        // Empties the whole queue in arrival order, so a batch such as a background event followed
        // by a foreground event is applied in sequence.
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.uiEventType) {
                // region AUTH_PRESENTATION_LAYER_APP_BECAME_FOREGROUND
                UIEventMessageType.AUTH_PRESENTATION_LAYER_APP_BECAME_FOREGROUND -> {
                    applicationDidEnterForeground()
                }
                // endregion
                // region APP_BACKGROUNDED
                UIEventMessageType.APP_BACKGROUNDED -> {
                    applicationDidEnterBackground()
                }
                // endregion
                // region AUTH_LOGGED_OUT
                UIEventMessageType.AUTH_LOGGED_OUT -> {
                    onLoggedOutNotification()
                }
                // endregion
                // region REALITY_CHECK_DETAILS_API
                UIEventMessageType.REALITY_CHECK_DETAILS_API -> {
                    // The cast requires events of this type to arrive as RealityCheckEventMessage;
                    // the same holds for the other casts below.
                    setRealityCheckData((uiEvent as RealityCheckEventMessage<*>).realityCheckData)
                }
                // endregion
                // region REALITY_CHECK_CONTINUE_API
                UIEventMessageType.REALITY_CHECK_CONTINUE_API -> {
                    val message = uiEvent as RealityCheckEventMessage<*>
                    onRealityCheckContinue(message.realityCheckData)
                }
                // endregion
                // region REALITY_CHECK_CONTINUE_FAIL
                UIEventMessageType.REALITY_CHECK_CONTINUE_FAIL -> {
                    onRealityCheckContinueDidFail()
                }
                // endregion
                // region REALITY_CHECK_LOGOUT_API
                UIEventMessageType.REALITY_CHECK_LOGOUT_API -> {
                    onRealityCheckLogout()
                }
                // endregion
                // region REALITY_CHECK_LOGOUT_FAIL
                UIEventMessageType.REALITY_CHECK_LOGOUT_FAIL -> {
                    onRealityCheckLogoutDidFail()
                }
                // endregion
                // region REALITY_CHECK_LOGGED_OUT
                UIEventMessageType.REALITY_CHECK_LOGGED_OUT -> {
                    val message = uiEvent as RealityCheckEventMessage<*>
                    onLogoutRequestCompleted(message.logoutTimeout)
                }
                // endregion
                // region REALITY_CHECK_RESTART_CHECKS
                UIEventMessageType.REALITY_CHECK_RESTART_CHECKS -> {
                    restartChecks()
                }
                // endregion
                // region REALITY_CHECK_SUPPRESS_CHECKS
                UIEventMessageType.REALITY_CHECK_SUPPRESS_CHECKS -> {
                    // Suppressing only changes the flag and leaves ticks running. Lifting
                    // suppression goes through restartChecks, which also clears the relaunch flag.
                    val message = uiEvent as RealityCheckEventMessage<*>
                    suppressed = message.isSuppress
                    if (!suppressed) restartChecks()
                }
                // endregion
                else -> {}
            }
            // Every event, handled or not, is also passed to the base class after the local
            // handling.
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun isShutdownRequired(): Boolean = true
    // endregion

    // region Companion Object
    private companion object {
        const val THREAD_NAME = "RC_TIMER"
        /**
         * The tick period in milliseconds: the smallest delay between the state reaching zero and
         * the dialog appearing.
         */
        const val TIMER_TICK_MILLIS = 500
        /**
         * The three message codes only need to differ from each other, since the handler switches
         * on msg.what.
         */
        const val TIMER_MSG_START = 8881
        const val TIMER_MSG_STOP = 8882
        const val TIMER_MSG_FIRE = 8883
        const val ONE_MINUTE_IN_SECS = 60
    }
    // endregion
}

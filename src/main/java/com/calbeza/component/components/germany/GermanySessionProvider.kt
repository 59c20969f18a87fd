/*
 * Gates a game launch on a server-side session check. startActiveSessionProcess stores the launch
 * listener and requests a session start. The result arrives as a UI event on the subscriber
 * methods, is queued, and is drained by handleIncomingEvents, which maps the returned code to a
 * handler. Each handler continues or cancels the stored launch, shows a dialog, or records a
 * cool-off end time that getCoolOffPeriod reports back in seconds. When the cool-off ends, a
 * switch acknowledgement and a fresh session start are requested, and the still-pending listener
 * is reused. Logout and self-exclusion events are also handled here.
 */
package com.calbeza.component.components.germany

import android.os.Bundle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.GameLaunchListener
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.BundleUIEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class GermanySessionProvider : BaseProvider(), CoolOffCallback {

    // End of the current cool-off period, in epoch milliseconds
    private var coolOffPeriod: Long = 0L
    /**
     * Launch listener awaiting the session result. It is set by startActiveSessionProcess and
     * cleared once continued or cancelled, so a later result with no pending launch does nothing.
     */
    private var activeSessionCallback: GameLaunchListener? = null

    /**
     * Maps the numeric code in the session start response to a case; codes are unique, so
     * getByValue finds at most one.
     */
    enum class GermanySessionStatus(val code: Int) {
        ActiveSession(0),
        CrossProductWarning(1),
        CrossProductDialogCoolOff(2),
        ActivityReminderCoolOff(3),
        AnotherActiveSession(4),
        AnotherSessionCoolOff(5),
        SelfExclusion(6);

        companion object {
            /**
             * Returns null for an unknown code such as 9, which onSessionStart then treats as an
             * error.
             */
            infix fun getByValue(x: Int): GermanySessionStatus? {
                return entries.firstOrNull {
                    it.code == x
                }
            }
        }
    }

    init {
        this.register()
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventWrapper<*>) {
        // Both subscribers only enqueue; handling is deferred to handleIncomingEvents draining the
        // queue.
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    override fun handleIncomingEvents() {
        // Drains every queued event, and each one is still passed to the base handler after the
        // branch below.
        while (hasUIEvents()) {

            val uiEventMessage = getUiEvent()

            when (uiEventMessage.getUIEventType()) {
                UIEventMessageType.GERMANY_SESSION_START_API -> {
                    // Assumes the session start event arrives as a UIEventWrapper; any other type
                    // throws ClassCastException here.
                    val result = uiEventMessage as UIEventWrapper<*>
                    val sessionData = result.getGermanySessionStartData()
                    onSessionStart(sessionData)
                }
                UIEventMessageType.GERMANY_SESSION_START_API_FAILURE -> {
                    onSessionStartDidFail()
                }
                UIEventMessageType.AUTH_LOGGED_OUT -> cleanUp()
                UIEventMessageType.SELF_EXCLUSION -> handleSelfExclusion()
                UIEventMessageType.SELF_EXCLUSION_API -> AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.logout()
                else -> {}
            }

            super.handleIncomingEvents(uiEventMessage)
        }
    }

    private fun onSessionStart(sessionStartData: GermanySessionStartData?) {
        if (sessionStartData != null) {
            // Codes not listed, including SelfExclusion (6) and unknown values mapped to null,
            // fall to the else branch and cancel the launch.
            when (GermanySessionStatus getByValue sessionStartData.code) {
                GermanySessionStatus.ActiveSession -> {
                    handleActiveSession()
                }
                GermanySessionStatus.CrossProductWarning -> {
                    handleCrossProductWarning()
                }
                GermanySessionStatus.CrossProductDialogCoolOff -> {
                    handleCrossProductDialogCoolOff()
                }
                GermanySessionStatus.ActivityReminderCoolOff -> {
                    handleActivityReminderCoolOff(sessionStartData.remainingCoolOffSecs)
                }
                GermanySessionStatus.AnotherActiveSession -> {
                    handleAnotherActiveSession()
                }
                GermanySessionStatus.AnotherSessionCoolOff -> {
                    handleAnotherSessionCoolOff()
                }
                else -> handleErrorData("Unexpected session code returned:${sessionStartData.code}")
            }
        } else {
            handleErrorData("No start session data returned")
        }
    }

    private fun onSessionStartDidFail() {
        cancelGameLaunch()
    }

    private fun handleActiveSession() {
        continueGameLaunch()
    }

    private fun handleCrossProductWarning() {
        cancelGameLaunch()
    }

    private fun handleCrossProductDialogCoolOff() {
        cancelGameLaunch()
    }

    private fun handleActivityReminderCoolOff(remainingCoolOffSecs: Int) {
        // Example: 90 remaining seconds stores now plus 90000 ms and shows the dialog, leaving the
        // listener pending. Zero or negative means the cool-off is over, so the launch proceeds.
        if (remainingCoolOffSecs > 0) {
            coolOffPeriod = System.currentTimeMillis() + remainingCoolOffSecs * 1000
            CrossProductDialog.show()
        } else {
            continueGameLaunch()
        }
    }

    private fun handleAnotherActiveSession() {
        CrossProductDialog.show(GermanySessionStatus.AnotherActiveSession, object : ConfirmCallback {
            override fun onConfirmed(bundle: Bundle?) {
                cancelGameLaunch()
            }
        })
    }

    private fun handleAnotherSessionCoolOff() {
        CrossProductDialog.show(GermanySessionStatus.AnotherSessionCoolOff, object : ConfirmCallback {
            override fun onConfirmed(bundle: Bundle?) {
                cancelGameLaunch()
            }
        })
    }

    private fun handleSelfExclusion() {
        CrossProductDialog.show(GermanySessionStatus.SelfExclusion, SelfExclusionCallback())
    }

    private fun handleErrorData(logMessage: String) {
        Log.log(LogLevel.WARN, logMessage, null)
        cancelGameLaunch()
    }

    private fun continueGameLaunch() {
        // Clearing after the call makes each stored listener resolve at most once, whichever of
        // continue or cancel comes first.
        activeSessionCallback?.continueGameLaunch()
        activeSessionCallback = null
    }

    private fun cancelGameLaunch() {
        activeSessionCallback?.cancelGameLaunch()
        activeSessionCallback = null
    }

    override fun startActiveSessionProcess(activeSessionCallback: GameLaunchListener) {
        this.activeSessionCallback = activeSessionCallback
        AppDepComponent.componentDep.contentProviderInterface.requestGermanySessionStart()
    }

    /**
     * Converts the stored end time back to whole seconds left, truncating: 5500 ms remaining gives
     * 5, and a passed or unset end time gives 0.
     */
    override fun getCoolOffPeriod(): Int {
        val timeRemaining = coolOffPeriod - System.currentTimeMillis()
        return if (timeRemaining > 0) {
            (timeRemaining / 1000).toInt()
        } else {
            0
        }
    }

    /**
     * The acknowledgement is requested before the new session start. That response goes through
     * handleIncomingEvents to the listener still held from the cool-off case.
     */
    override fun onCoolOffPeriodFinished() {
        AppDepComponent.componentDep.contentProviderInterface.requestAcknowledgeSwitch()
        AppDepComponent.componentDep.contentProviderInterface.requestGermanySessionStart()
    }

    /**
     * On logout the pending launch is cancelled rather than left waiting.
     */
    private fun cleanUp() {
        cancelGameLaunch()
    }

    override fun isShutdownRequired() = true

}

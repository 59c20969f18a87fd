/*
 * Keeps activity reminder alerts on a timer and opens the reminder dialog when the timer reaches
 * zero. EventBus subscribers only queue incoming messages. handleIncomingEvents drains that queue
 * and reacts to foreground and background changes, logout, activity details, acknowledgements and
 * reality-check suppression. A Handler on a background thread sends itself a tick every 500 ms,
 * and each tick calls timerFired. The flags suppressed, shouldSuppressOnRelaunch and alertOpen are
 * set while events are handled and read on each tick. Ticking starts once activity details first
 * create the timer.
 */
package com.calbeza.component.components.activity_reminders

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWrapper
import org.greenrobot.eventbus.Subscribe as EventSubscriber

internal class ActivityReminderProvider : BaseProvider(),ActivityReminderCallbacks {

	private companion object {
		/**
		 * Because the countdown is a whole number of seconds, a 500 ms tick can read the same 0
		 * twice; alertOpen stops the second read from opening the dialog again.
		 */
		const val TIMER_TICK_MILLIS = 500
		const val TIMER_MSG_START = 7881
		const val TIMER_MSG_STOP = 7882
		const val TIMER_MSG_FIRE = 7883

		const val THREAD_NAME = "ACTIVITY_REMINDERS_TIMER"
	}

    /**
     * Subscribers do no work themselves; each message is handled later, when handleIncomingEvents
     * drains the queue.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: ActivityReminderEventMessage<*>) =
        addToUIEventQueue(eventMessage)

    @EventSubscriber
    fun onEventMessage(eventMessage: RealityCheckEventMessage<*>) =
        addToUIEventQueue(eventMessage)

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) =
        addToUIEventQueue(eventMessage)

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUIEventMessage) =
        addToUIEventQueue(eventMessage)


    private var activityReminder: ActivityReminderTimer? = null

    override fun getActivityReminder() = activityReminder

    /**
     * A new empty Bundle is assigned whenever the dialog is shown and on cleanUp.
     */
    private var activityReminderSavedBundle: Bundle? = null
    /**
     * Carries suppression across a background and foreground cycle. Backgrounding sets it when
     * suppressed is true. The next activity details copy it into suppressed and then clear it.
     * restartChecks clears it too.
     */
    private var shouldSuppressOnRelaunch = false

    private var suppressed = false
    /**
     * Set when the dialog opens and cleared on acknowledge, on its failure and on cleanUp, so only
     * one dialog is shown at a time.
     */
    private var alertOpen = false

    private val handlerThread = HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND)
    private var handler: Handler? = null

	init {
		// setupHandler reads handlerThread.looper, which is only ready once the thread has
		// started, so start must come first.
		handlerThread.start()
		register()
		setupHandler()
	}

    /* APP BECAME FOREGROUND*/
    private fun applicationDidEnterForeground() {
        // Ticking resumes only if earlier activity details created a timer and neither suppression
        // flag is set.
        if (activityReminder != null && !shouldSuppressOnRelaunch && !suppressed) {
            startTiming()
        }
    }

    /* APP BECAME BACKGROUND*/
    private fun applicationDidEnterBackground() {
        // Backgrounding clears suppressed, so a true value is kept in shouldSuppressOnRelaunch.
        // Placing STOP at the front of the queue removes any pending FIRE. The timer object is
        // kept, so foregrounding can resume.
        if (suppressed)
            shouldSuppressOnRelaunch = true

        suppressed = false
        handler?.sendMessageAtFrontOfQueue(Message.obtain(handler, TIMER_MSG_STOP))
    }

    private fun setupHandler() {
        if (null != handler) return

		handler = object : Handler(handlerThread.looper) {

			private fun scheduleTimerFire() {
				// At most one FIRE is ever pending, so repeated START messages never speed up the
				// tick.
				if (!hasMessages(TIMER_MSG_FIRE))
					sendEmptyMessageDelayed(TIMER_MSG_FIRE, TIMER_TICK_MILLIS.toLong())
			}

			override fun handleMessage(msg: Message) {
				when (msg.what) {
					TIMER_MSG_START -> scheduleTimerFire()
					TIMER_MSG_STOP -> removeMessages(TIMER_MSG_FIRE)
					TIMER_MSG_FIRE -> {
						timerFired()
						// Each FIRE schedules the next one, so ticking goes on until a STOP
						// removes the pending FIRE.
						scheduleTimerFire()
					}
				}
			}
		}
	}

	fun timerFired() {
		val timer = activityReminder ?: return

		// For example, a reading of 1 does nothing. A reading of 0 with suppressed and alertOpen
		// both false opens the dialog and sets alertOpen.
		if (shouldDisplayAlert(timer.getTimeToNextAlertSecs()))
			presentActivityReminderDialog()
	}

    private fun presentActivityReminderDialog() {
        // A fresh Bundle goes with AUTH_ALERT_WILL_DISPLAY, and the same Bundle is later sent with
        // AUTH_ALERT_CONTINUED.
        resetActivityReminderSavedBundle()
        BundleUIEventMessage(
            UIEventMessageType.AUTH_ALERT_WILL_DISPLAY,
            activityReminderSavedBundle
        )
        ActivityReminderDialog.show()
        alertOpen = true
    }

    private fun shouldDisplayAlert(secondsToNextAlert: Int): Boolean {
        return !suppressed && secondsToNextAlert == 0 && !alertOpen
    }

	private fun startTiming() {
		if (handler == null) setupHandler()
		handler?.sendEmptyMessage(TIMER_MSG_START)
	}

	private fun stopTiming() {
		handler?.sendMessageAtFrontOfQueue(Message.obtain(handler, TIMER_MSG_STOP))
		// Unlike backgrounding, this drops the timer, so foregrounding stays idle until new
		// activity details create another.
		activityReminder = null
	}

    private fun resetActivityReminderSavedBundle() {
        activityReminderSavedBundle = Bundle()
    }

    public override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val message = getUiEvent()
            // The casts below expect ActivityReminderEventMessage for the activity types and
            // RealityCheckEventMessage for suppression; any other class carrying those types
            // throws ClassCastException.
            when (message.uiEventType) {
                /* APP EVENTS */
                UIEventMessageType.AUTH_PRESENTATION_LAYER_APP_BECAME_FOREGROUND -> applicationDidEnterForeground()
                UIEventMessageType.APP_BACKGROUNDED -> applicationDidEnterBackground()

                /* AUTHENTICATED EVENTS */
                UIEventMessageType.AUTH_LOGGED_OUT -> cleanUp()
                UIEventMessageType.ACTIVITY_DETAILS_API -> setActivityReminderData((message as ActivityReminderEventMessage<*>).activityReminderData)
                UIEventMessageType.ACKNOWLEDGE_ACTIVITY_API -> onAcknowledgeActivity((message as ActivityReminderEventMessage<*>).activityReminderData)
                UIEventMessageType.ACKNOWLEDGE_ACTIVITY_API_FAILURE -> onAcknowledgeActivityDidFail()
                UIEventMessageType.REALITY_CHECK_RESTART_CHECKS -> restartChecks()
                UIEventMessageType.REALITY_CHECK_SUPPRESS_CHECKS -> {
                    // Turning suppression off restarts checks at once. Turning it on only blocks
                    // alerts, while ticking goes on.
                    suppressed = (message as RealityCheckEventMessage<*>).isSuppress
                    if (!suppressed)
                        restartChecks()
                }
                else -> {
                }
            }

            // The message is also passed to the base class, after this provider has handled it.
            super.handleIncomingEvents(message)
        }
    }

    private fun restartChecks() {
        suppressed = false
        shouldSuppressOnRelaunch = false
        startTiming()
    }

	private fun cleanUp() {
		resetActivityReminderSavedBundle()
		stopTiming()
		alertOpen = false
	}

	private fun onAcknowledgeActivity(data: ActivityReminderData?) {
		// The timer is updated first. Null data has already triggered cleanUp, so the dialog
		// counts as closed and AUTH_ALERT_CONTINUED is sent only when data came back.
		setActivityReminderData(data)
		if (data != null) {
			alertOpen = false
			BundleUIEventMessage(
				UIEventMessageType.AUTH_ALERT_CONTINUED,
				activityReminderSavedBundle
			)
		}
	}

    private fun onAcknowledgeActivityDidFail() {
        stopTiming()
        alertOpen = false
        // A failed acknowledge stops the timer and logs the user out as unauthenticated.
        handleSessionExpiry()
    }

    private fun handleSessionExpiry() {
        AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited.logoutForUnauthenticated()
    }

    override fun isShutdownRequired(): Boolean =
        true

	private fun setActivityReminderData(data: ActivityReminderData?) {
		// Null data logs a warning and runs cleanUp, which stops the timer and resets the alert
		// state.
		data?.let {
			// The first details create the timer and start ticking; later details only update it.
			if (activityReminder == null) {
				activityReminder = ActivityReminderTimer()
				startTiming()
			}

			// Applies suppression carried over from the background, then clears it so it is used
			// only once.
			suppressed = shouldSuppressOnRelaunch
			shouldSuppressOnRelaunch = false

			activityReminder?.let { it.update(data) } ?: logAndCleanUp()

		} ?: logAndCleanUp()
	}

	private fun logAndCleanUp() {
		Log.log(LogLevel.WARN, "No activity reminder data returned.", null)
		cleanUp()
	}

    override fun onTapAcknowledge() {
        // Only sends the request; alertOpen stays true until an acknowledge event or its failure
        // event is handled.
        AppDepComponent.componentDep.contentProviderInterface.requestAcknowledgeActivity()
    }
}

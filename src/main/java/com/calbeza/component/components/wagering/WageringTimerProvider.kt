/*
 * Runs a one-shot countdown on its own high-priority thread and, when the delay from the feed
 * elapses, creates a MEMBERS_SHOW_WAGERING_SUMMARY message for an authenticated user. EventBus
 * subscribers push events into the inherited UI queue, and handleIncomingEvents turns them into
 * summary-detail requests, timer starts or timer stops. The event-handling methods write
 * timeToNextAlert, and the handler thread reads it when it processes a start message.
 */
package com.calbeza.component.components.wagering

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.messages.TypeOnlyMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWrapper
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class WageringTimerProvider internal constructor() : BaseProvider() {

	private companion object {
		const val THREAD_NAME = "WS_TIMER"
		const val TIMER_MSG_START = 9881
		const val TIMER_MSG_STOP = 9882
		const val TIMER_MSG_FIRE = 9883
		/*
		 * Multiplier converting timeToNextAlert (seconds) into
		 * the milliseconds delay used for the timer message
		 */
		const val TIME_IN_MILLIS = 1000
	}

	private var timeToNextAlert: Int = 0

	private var handler: Handler? = null

	private val handlerThread = HandlerThread(THREAD_NAME, Thread.MAX_PRIORITY)

	/**
	 * The thread must be started before setupHandler, since handlerThread.looper is null while the
	 * thread isn't alive.
	 */
	init {
        handlerThread.start()
        register()
        setupHandler()
	}

	override fun isShutdownRequired(): Boolean {
		return true
	}
	
	override fun handleIncomingEvents() {
		while (hasUIEvents()) {
			val eventMessageFromClient = getUiEvent()
			val event = eventMessageFromClient.uiEventType
			when (event) {
				UIEventMessageType.OPEN_GAME_PLAY_WEBVIEW_FRAGMENT, UIEventMessageType.CLOSE_GAME_PLAY_WEBVIEW_FRAGMENT -> {
					// Opening and closing both pass true, so only the user's authentication
					// decides whether details are requested.
					requestWageringSummaryWhenAuthenticated(true)
				}
				UIEventMessageType.APP_BACKGROUNDED, UIEventMessageType.AUTH_LOGGED_OUT -> {
					stopTiming()
				}
				UIEventMessageType.AUTH_PRESENTATION_LAYER_APP_BECAME_FOREGROUND -> {
					eventMessageFromClient as UIEventMessageWrapper<*>
					// On foregrounding, details are requested only when the app returns from the
					// background.
					requestWageringSummaryWhenAuthenticated(eventMessageFromClient.isFromBackground)
				}
				UIEventMessageType.WAGERING_SUMMARY_DETAILS_API -> {
					// A missing or wrongly typed payload becomes an empty WageringCheck, and
					// startWageringCheck ignores it.
					startWageringCheck(eventMessageFromClient.dataObject as? WageringCheck ?: WageringCheck())
				}
				else -> {}
			}
			// Every event, handled above or not, is also passed on to the base class.
			super.handleIncomingEvents(eventMessageFromClient)
		}
	}

	private fun isUserAuthenticated(): Boolean =
		AppDepComponent.componentDep.getUserConstantsInterface()
			?.isUserAuthenticated() ?: false

    private fun requestWageringSummaryWhenAuthenticated(authenticated:Boolean,){
        if(isUserAuthenticated() && authenticated) {
            AppDepComponent.componentDep.getContentProviderInterface().requestWageringSummaryDetails()
        }
    }

    private fun setupHandler() {
        if (handler == null) {
            handler = object : Handler(handlerThread.looper) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        TIMER_MSG_START -> scheduleTimerFire()
                        TIMER_MSG_STOP -> removeMessages(TIMER_MSG_FIRE)
                        TIMER_MSG_FIRE -> timerFired()
                    }
                }

                private fun scheduleTimerFire() {
                    // A pending fire is left alone, so a repeated start doesn't restart the
                    // countdown. For example, 30 seconds schedules a fire after 30000 ms.
                    if(!hasMessages(TIMER_MSG_FIRE)) {
                        val msgDelayMillis = timeToNextAlert * TIME_IN_MILLIS
                        sendEmptyMessageDelayed(TIMER_MSG_FIRE, msgDelayMillis.toLong())
                    }
                }
            }
        }
    }

	private fun startTiming() {
        if (handler == null) {
            setupHandler()
        }
        handler?.sendEmptyMessage(TIMER_MSG_START)
	}

	private fun startWageringCheck(check: WageringCheck) {
		check.timeUntilCheckSecs?.let { secs ->
			timeToNextAlert = secs
			startTiming()
		}
	}

	private fun stopTiming() {
		handler?.apply {
			// Putting the stop at the front makes it run before any start message already waiting
			// in the queue.
			sendMessageAtFrontOfQueue(Message.obtain(this, TIMER_MSG_STOP))
		}

		// Cleared so a later start without a new value would schedule an immediate fire.
		timeToNextAlert = 0
	}

	private fun timerFired() {
		if (isUserAuthenticated()) {
			TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_WAGERING_SUMMARY)
		}

		// Stopping after each fire makes the timer one-shot until another summary-details event
		// arrives.
		stopTiming()
	}

	@EventSubscriber
	fun onEventMessage(webViewFragmentEvent: TypeOnlyMessage<*>) {
		addToUIEventQueue(webViewFragmentEvent)
	}

	@EventSubscriber
	fun onEventMessage(eventMessage: ParcelableEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

	@EventSubscriber
	fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
		addToUIEventQueue(eventMessage)
	}
}

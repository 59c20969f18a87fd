/*
 * Ticks once per second on the main looper between create or resume and pause or destroy. Each
 * tick offers the event to EventTrigger listeners in order until one consumes it, then posts
 * ONE_SECOND_TIMER_FIRED. The handler callback schedules the next tick itself, and hasMessages
 * checks keep at most one pending tick, so repeated start calls do not stack timers.
 */
package app.timer

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.listeners.ListenerRegistry
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.EventTrigger
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class OneSecondTimer: ListenerRegistry<EventTrigger>(), AppDepComponent.LifecycleListener {
	private val handler: Handler = makeHandler()

	private fun makeHandler(): Handler {
		return Handler(Looper.getMainLooper()) { message: Message ->
			// Notifies the listeners and schedules the next tick
			if (message.what == ONE_SECOND_FIRE) {
				notifyListeners()
				// Skips scheduling if a tick was already queued, for example by
				// startOneSecondTimer running during this tick.
				if (!handler.hasMessages(ONE_SECOND_FIRE)) {
					handler.sendEmptyMessageDelayed(ONE_SECOND_FIRE, ONE_SECOND_TIMER_MS)
				}
			}

			false
		}
	}

	private fun startOneSecondTimer() {
		if (!handler.hasMessages(ONE_SECOND_FIRE)) {
			handler.sendEmptyMessageDelayed(ONE_SECOND_FIRE, ONE_SECOND_TIMER_MS)
		}
	}

	private fun stopOneSecondTimer() {
		handler.removeMessages(ONE_SECOND_FIRE)
	}

	fun notifyListeners(): Boolean {
		var anyConsumed = false

		for (listener in genericListeners) {
			val isEventConsumed = listener.eventFired()
			if (isEventConsumed) {
				anyConsumed = true
				break
			}
		}

		// Posted after the listener loop whether or not a listener consumed the tick.
		NonStorableUIEventMessage.invoke<Any?>(UIEventMessageType.ONE_SECOND_TIMER_FIRED)

		return anyConsumed
	}

	override fun onCreate() {

		startOneSecondTimer()

	}

	override fun onDestroy() {

		stopOneSecondTimer()

	}

	override fun onPause() {

		stopOneSecondTimer()

	}

	override fun onResume() {

		startOneSecondTimer()

	}

	override fun registerOneSecondListener(timerFiredListener: EventTrigger) {
		super.registerListener(timerFiredListener)
	}

	override fun unregisterOneSecondListener(timerFiredListener: EventTrigger) {
		super.unregisterListener(timerFiredListener)
	}

	companion object {
		/**
		 * Message id used to queue, detect and remove pending ticks.
		 */
		private const val ONE_SECOND_FIRE = 991001
		private const val ONE_SECOND_TIMER_MS = 1000L
	}
}

/*
 * Dispatches a UI event to registered listeners in order and stops at the first one that reports
 * it consumed.
 */
package app.timer

import app.listeners.ListenerRegistry
import com.calbeza.component.uiEvents.UIEventMessageType

class EventListenerRegistry: ListenerRegistry<UiEventNotificationListener>() {
	fun notifyListeners(
		uiEventMessageType: UIEventMessageType,
		time: Long
	): Boolean {
		var isAnyEventConsumed = false

		for (listener in genericListeners) {
			if (isRegistered(listener)) {
				// The flag is overwritten by each listener's result, so the method returns true
				// only when the loop stopped at a consuming listener.
				isAnyEventConsumed = listener.onEventNotificationReceived(
					uiEventMessageType,
					time
				)
				if (isAnyEventConsumed) {
					break
				}
			}
		}

		return isAnyEventConsumed
	}

	override fun registerListener(listener: UiEventNotificationListener) {
		super.registerListener(listener)
	}

	override fun unregisterListener(listener: UiEventNotificationListener) {
		super.unregisterListener(listener)
	}
}

/*
 * Dispatches a fired event to registered back key listeners, newest first, and stops at the first
 * one that handles it.
 */
package app.listeners

class EventListenerRegistry: ListenerRegistry<BackKeyListener>() {

    /**
     * Returns true only if a listener consumed the event, and false when none are registered.
     */
    fun notifyListeners(): Boolean {
        var handled = false
        for (listener in genericListenersReversed) {
            if (listener.eventFired()) {
                handled = true
                break
            }
        }
        return handled
    }

    override fun registerListener(listener: BackKeyListener) {
        super.registerListener(listener)
    }

    override fun unregisterListener(listener: BackKeyListener) {
        super.unregisterListener(listener)
    }
}

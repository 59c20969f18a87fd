/*
 * Lets registered logout listeners, newest first, claim a logout. If none claims it, the flow
 * callback is told to proceed directly.
 */
package app.listeners

import com.calbeza.component.interfaces.LogoutFlowListener

class LogoutListenerRegistry: ListenerRegistry<LoggingOutListener>() {

    fun notifyListenersAndCallLogoutFlow(loggingOutFlowCallback: LogoutFlowListener) {
        var handled = false
        for (listener in genericListenersReversed) {
            // A listener that returns true takes over the flow with the callback and ends the
            // loop, so loggingOutFlowCanProceed is not called here.
            if (listener.onLoggingOut(loggingOutFlowCallback)) {
                handled = true
                break
            }
        }
        if (!handled) {
            loggingOutFlowCallback.loggingOutFlowCanProceed()
        }
    }

    override fun registerListener(listener: LoggingOutListener) {
        super.registerListener(listener)
    }

    override fun unregisterListener(listener: LoggingOutListener) {
        super.unregisterListener(listener)
    }

    override fun isRegistered(listener: LoggingOutListener): Boolean {
        return super.isRegistered(listener)
    }
}

package app.listeners

import com.calbeza.component.interfaces.ActionMarker
import com.calbeza.component.interfaces.LogoutFlowListener

/**
 * Told before a logout goes ahead; returns true when it takes over the flow, and then calls
 * [LogoutFlowListener.loggingOutFlowCanProceed] itself once it is done.
 */
interface LoggingOutListener : ActionMarker {
    fun onLoggingOut(loggingOutCallback: LogoutFlowListener): Boolean
}

package app.listeners

import com.calbeza.component.interfaces.ActionMarker

/**
 * Told of a back key press; returns true when it consumed the event.
 */
interface BackKeyListener : ActionMarker {
    fun eventFired(): Boolean
}

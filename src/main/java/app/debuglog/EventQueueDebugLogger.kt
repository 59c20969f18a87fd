package app.debuglog

import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageType

object EventQueueDebugLogger {

    var isEnabled = false
    private val logcatHelper = LogcatHelper(EventQueueDebugLogger::class.java.simpleName)
    // Use this if you want to add events that you don't want to log to Logcat.
    private val blacklistDebugFilter: List<UIEventMessageType> = listOf(
        UIEventMessageType.ONE_SECOND_TIMER_FIRED,
        UIEventMessageType.SESSION_HEADER_UPDATED
    )

    /**
     * False when disabled or the type matches a filtered entry; events with a null type always
     * pass when enabled.
     */
    private fun isAllowed(msg: UiEvent): Boolean {
        if (!isEnabled) return false

        for (type: UIEventMessageType in blacklistDebugFilter) {
            val uiEventType = msg.uiEventType
            // Matches by the type's value field rather than enum identity.
            if (uiEventType != null && type.value == uiEventType.value) {
                return false
            }
        }

        return true
    }

    /**
     * Display logs for adding [msg] to the event queue named [queueName].
     */
    @JvmStatic
    fun onAddToEventQueue(msg: UiEvent, adding: Boolean, queueName: String) {
        if (isAllowed(msg)) {
            // adding is false when the event was already queued, e.g. "main already added,
            // discarding and re-prioritising ...".
            val log = (if (adding) {
                "$queueName adding event "
            } else {
                "$queueName already added, discarding and re-prioritising "
            }) + "${msg.uiEventType} with id: ${msg.uniqueEventId} : thread ${Thread.currentThread().name}"
            logcatHelper.logcatInfo(log)
        }
    }

}

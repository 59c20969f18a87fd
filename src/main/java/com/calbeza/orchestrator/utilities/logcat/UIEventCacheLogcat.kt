/*
 * Logs UI events as they move through an in-memory LRU cache and a persistent cache, and when an
 * already handled event is suppressed. Every hook first calls isAllowed, which requires the
 * EventCache feature and rejects types in blacklistDebugFilter. onCacheMessage and
 * onPostEventSuppressed print uniqueEventId, while the put, get and persist hooks print
 * uiEventCacheTag.
 */
package com.calbeza.orchestrator.utilities.logcat

import app.debuglog.LogcatHelper
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageType

object UIEventCacheLogcat {

    private val logcatHelper = LogcatHelper(javaClass.simpleName)

    private val blacklistDebugFilter : MutableList<UIEventMessageType> = mutableListOf(
        UIEventMessageType.ONE_SECOND_TIMER_FIRED,
        UIEventMessageType.SESSION_HEADER_UPDATED
    )

    // messages filtered this way will not be included in logs
    private fun isAllowed(msg: UiEvent): Boolean {
        // Matches on the type's value rather than on the enum entry, so an event with a null type
        // compares null against each entry's value.
        return isEnabled && blacklistDebugFilter.none { it.value == msg.uiEventType?.value }
    }

    /**
     * Read on every call, so it follows the debug flag at that moment.
     */
    private val isEnabled: Boolean
        get() = LogcatProvider.Features.EventCache.isEnabled

    @JvmStatic
    fun onCacheMessage(msg: UiEvent) {
        if (isAllowed(msg)) logcatHelper.logcatInfo("${msg.uiEventType} has uniqueId: ${msg.uniqueEventId}")
    }

    @JvmStatic
    fun onGotFromCache(msg: UiEvent) {
        if (isAllowed(msg)) logcatHelper.logcatInfo("Got message ${msg.uiEventType} from lru cache as id: ${msg.uiEventCacheTag}")
    }

    @JvmStatic
    fun onGotPersisted(msg: UiEvent) {
        if (isAllowed(msg)) logcatHelper.logcatInfo("Got message ${msg.uiEventType} from persistent cache as id: ${msg.uiEventCacheTag}")
    }

    @JvmStatic
    fun onPersist(msg: UiEvent) {
        if (isAllowed(msg)) logcatHelper.logcatInfo("Persisting message ${msg.uiEventType} to persistent cache as id: ${msg.uiEventCacheTag}")
    }

    @JvmStatic
    fun onPostEventSuppressed(msg: UiEvent) {
        if (isAllowed(msg)) logcatHelper.logcatInfo("Suppressing already handled message ${msg.uiEventType} with id: ${msg.uniqueEventId}")
    }

    @JvmStatic
    fun onPutToCache(msg: UiEvent) {
        if (isAllowed(msg)) logcatHelper.logcatInfo("Adding message ${msg.uiEventType} to lru cache as id: ${msg.uiEventCacheTag}")
    }
}

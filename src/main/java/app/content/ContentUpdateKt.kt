/*
 * Decides whether cached content is stale, using a window of 300000 ms. The UiEvent overload reads
 * the fetch time from a FeedData payload. The two-argument check clears a stale cached event but
 * returns true only with forceUpdate.
 */
@file:JvmName("ContentUpdateKt")

package app.content

import com.calbeza.component.feeds.FeedData
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.orchestrator.AppDep

private const val CONTENT_UPDATE_INTERVAL = 300000

fun UiEvent?.contentNeedsUpdate(eventCacheIdentifier: String, forceUpdate: Boolean) =
    this.getLastFetchedTimeFromEvent().contentNeedsUpdate(eventCacheIdentifier, forceUpdate)

private fun UiEvent?.getLastFetchedTimeFromEvent(): Long? {
    return (this?.dataObject as? FeedData)?.lastFetchedTime
}

/**
 * A missing time counts as stale. A fetch 300001 ms ago gives true, and one exactly 300000 ms ago
 * gives false.
 */
fun Long?.contentNeedsUpdate() =
    this == null || System.currentTimeMillis() - this > CONTENT_UPDATE_INTERVAL

fun Long?.contentNeedsUpdate(eventCacheIdentifier: String, forceUpdate: Boolean): Boolean {
    val needsUpdate = this.contentNeedsUpdate()
    // A stale fetch time drops the cached event
    if (this != null && needsUpdate) AppDep.dep.eventCache.clearSpecificEvent(eventCacheIdentifier)
    return needsUpdate && forceUpdate
}

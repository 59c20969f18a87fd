/*
 * Buffers UiEvents in a concurrent queue and filters repeats by uniqueEventId through a
 * HandledEventTracker. After each add it posts to the main thread a check that calls
 * QueueUpdater.update when QueueReadyCheck allows, so the owner can drain the queue with hasEvents
 * and getEvent. onSaveInstanceState and addSavedUIEvents carry Parcelable events and handled ids
 * through a Bundle, under keys prefixed with the queue name.
 */
package com.calbeza.component.utilities

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UiEventCode
import app.debuglog.EventQueueDebugLogger
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

internal class EventQueue(private val isReadyToUpdate: QueueReadyCheck, private val updateQueue: QueueUpdater, private val queueName: String) {
    constructor(isReadyToUpdate: QueueReadyCheck, updateQueue: QueueUpdater) : this(isReadyToUpdate, updateQueue, "UnnamedQueue")

    /**
     * The queue name in each key keeps the keys of several queues saved into one Bundle
     * apart.
     */
    private val UIEVENT_QUEUE_KEY = "UIEVENT_QUEUE_KEY-${queueName}"

    private val eventIdsHandler = HandledEventTracker()
    private val eventQueue = ConcurrentLinkedQueue<UiEvent>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addSavedUIEvents(savedInstanceState: Bundle) {
        // The count falls back to the current queue size when it is missing, and absent entries
        // are skipped; restored events bypass the duplicate checks and post no update.
        for (idx in 0 until savedInstanceState.getInt("${UIEVENT_QUEUE_KEY}_SIZE", eventQueue.size)) {
            savedInstanceState.getParcelableCompat<Parcelable>("${UIEVENT_QUEUE_KEY}_${idx}")?.also { (it as UiEvent?)?.let { uiEvent -> eventQueue.add(uiEvent) } }
        }
        eventIdsHandler.addSavedHandledIds(savedInstanceState)
    }

    fun onSaveInstanceState(outState: Bundle) {
        filterEventQueue()
        outState.putInt("${UIEVENT_QUEUE_KEY}_SIZE", eventQueue.size)
        // Indices count every item, so a non-Parcelable one leaves a gap: a queue of parcelable A
        // and plain B stores size 2 but only index 0.
        eventQueue.forEachIndexed { ind, item ->
            if (item is Parcelable) {
                outState.putParcelable("${UIEVENT_QUEUE_KEY}_${ind}", item)
            }
        }
        eventIdsHandler.populateEventIdsArray(outState)
    }

    /**
     * Removing during forEach is allowed here because ConcurrentLinkedQueue iterators never throw
     * ConcurrentModificationException; the ids of dropped events are also cleared from the
     * tracker.
     */
    private fun filterEventQueue() {
        eventQueue.forEach {
            if (!it.isAllowedToBeStoredInOnSavedInstanceState()) {
                eventIdsHandler.removeHandledId(it.uniqueEventId)
                eventQueue.remove(it)
            }
        }
    }

    fun addToEventQueue(uiEvent: UiEvent?) {
        // A null event still reaches the tracker, with id 0, and still triggers the posted ready
        // check.
        val isUnhandledEvent = eventIdsHandler.addToHandledEvents(uiEvent?.uiEventType, uiEvent?.uniqueEventId ?: 0L)
        if (uiEvent !== null) {
            EventQueueDebugLogger.onAddToEventQueue(uiEvent, isUnhandledEvent, queueName)
        }
        if (isUnhandledEvent && uiEvent != null && !eventQueue.contains(uiEvent)) {
            eventQueue.add(uiEvent)
        }

        setQueueReadyToBeUpdated()
    }

    fun addToHandledEvents(uiEventType: UiEventCode?, uniqueEventId: Long) {
        eventIdsHandler.addToHandledEvents(uiEventType, uniqueEventId)
    }

    fun getEvent(): UiEvent {
        // Throws NoSuchElementException when the queue is empty, so check hasEvents first.
        return eventQueue.remove()
    }

    fun getHandledEventIds(): List<Long> {
        return eventIdsHandler.getHandledEventIds()
    }

    fun hasEvents(): Boolean = !eventQueue.isEmpty()

    fun reKickEvent(uniqueEventId: Long): Boolean {
        return eventIdsHandler.reKickEvent(uniqueEventId)
    }

    fun setQueueReadyToBeUpdated() {
        // Posting defers the check until after the caller returns, even when the caller is already
        // on the main thread.
        mainHandler.post {
            if (isReadyToUpdate.isReadyToUpdateQueue()) {
                updateQueue.update()
            }
        }
    }

    private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
        // The typed overload is used only above API 33 (TIRAMISU); at 33 and below, the deprecated
        // call with a safe cast gives null on a type mismatch.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable(key) as? T
        }
    }

    fun interface QueueReadyCheck {
        fun isReadyToUpdateQueue(): Boolean
    }

    fun interface QueueUpdater {
        fun update()
    }
}

package com.calbeza.component.utilities

import android.os.Bundle
import com.calbeza.component.uiEvents.UiEventCode
import java.util.concurrent.LinkedBlockingQueue

/**
 * Keeps the last 10 handled event ids, oldest evicted first. All access holds handleEventIdsLock
 * so that check, move and evict steps happen together.
 */
class HandledEventTracker {
    /**
     * Capacity must match HANDLED_IDS_QUEUE_SIZE.
     */
    private var mHandledEventIds: LinkedBlockingQueue<Long> = LinkedBlockingQueue(10)
    private val handleEventIdsLock = Object()

    companion object {
        private const val HANDLED_EVENT_IDS_KEY = "HANDLED_EVENT_IDS_KEY"
        private const val HANDLED_IDS_QUEUE_SIZE = 10

        // Null entries become 0 in the output.
        private fun toPrimitive(ls: Array<Long?>): LongArray {
            if (ls.isEmpty()) {
                return longArrayOf()
            } else {
                val ln = LongArray(ls.size)
                for (i in ls.indices) {
                    ls[i]?.let {
                        ln[i] = it
                    }
                }
                return ln
            }
        }
    }

    /**
     * Restores the saved handled event ids. The saved ids are queued first,
     * followed by the ids that were already held.
     */
    fun addSavedHandledIds(savedInstanceState: Bundle) {
        // A missing key leaves the queue unchanged. If saved and held ids together exceed 10, the
        // oldest saved ids are evicted first. An id present in both ends up in its held position.
        savedInstanceState.getLongArray(HANDLED_EVENT_IDS_KEY)?.let {
            synchronized(handleEventIdsLock) {
                val holdingSet = LinkedBlockingQueue<Long>(HANDLED_IDS_QUEUE_SIZE)
                holdingSet.addAll(mHandledEventIds)
                mHandledEventIds.clear()

                it.forEach { id ->
                    addToHandledEvents(null, id)
                }

                holdingSet.forEach { id ->
                    addToHandledEvents(null, id)
                }
            }
        }
    }

    /**
     * Attempt to add the event id to the handled event queue.
     * If the event id is not already in the queue, it will be added.
     * If the event id was already in the queue, it is moved to the tail of the queue.
     * If the queue is full, the head element is removed before the id is added.
     *
     * @return true If the event was added to the queue for the first time
     * false if the event had been seen before.
     */
    fun addToHandledEvents(uiEventCode: UiEventCode?, eventMessageId: Long): Boolean {

        // reKickEvent takes the same lock again; intrinsic locks are reentrant, so this does not
        // deadlock.
        synchronized(handleEventIdsLock) {
            return when {
                // A duplicate returns false but moves to the tail, so it is evicted later.
                this.reKickEvent(eventMessageId) -> false
                // Example: full [1..10] plus 11 drops 1, giving [2..11].
                mHandledEventIds.remainingCapacity() == 0 -> {
                    mHandledEventIds.poll()
                    mHandledEventIds.offer(eventMessageId)
                }
                else -> mHandledEventIds.offer(eventMessageId)
            }
        }
    }

    fun getHandledEventIds(): List<Long> {
        synchronized(handleEventIdsLock) {
            // A copy, so callers iterate without holding the lock.
            return ArrayList(mHandledEventIds)
        }
    }

    /**
     * Saved head to tail, oldest first, the order addSavedHandledIds replays.
     */
    fun populateEventIdsArray(outState: Bundle) {
        synchronized(handleEventIdsLock) {
            val ls = arrayOfNulls<Long>(mHandledEventIds.size)
            mHandledEventIds.toArray(ls)
            outState.putLongArray(
                    HANDLED_EVENT_IDS_KEY,
                    toPrimitive(ls))
        }
    }

    // Checks if the event id has already been handled; if so, it is moved to the tail of the queue.
    fun reKickEvent(eventMessageId: Long): Boolean {
        synchronized(handleEventIdsLock) {
            return when {
                mHandledEventIds.contains(eventMessageId) -> {
                    // Removal frees a slot, so the following offer cannot fail.
                    mHandledEventIds.remove(eventMessageId)
                    mHandledEventIds.offer(eventMessageId)
                    true
                }
                else -> false
            }
        }
    }

    fun removeHandledId(eventMessageId: Long) {
        // Removing an absent id is a no-op.
        synchronized(handleEventIdsLock) { mHandledEventIds.remove(eventMessageId) }
    }
}

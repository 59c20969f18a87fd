/*
 * Snap helper that turns fast flings into one-item steps and leaves slower flings to standard
 * linear snapping.
 */
package com.calbeza.component.components.promo_header

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

class PromoHeaderSnapHelper : LinearSnapHelper() {

    companion object {
        private const val LIMIT = 4_000
        private const val MAX_X = LIMIT
        private const val MAX_Y = LIMIT
        private const val MIN_X = -LIMIT
        private const val MIN_Y = -LIMIT
    }

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(_recyclerView: RecyclerView?) {
        super.attachToRecyclerView(_recyclerView)
        recyclerView = _recyclerView
    }

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        val lm = recyclerView?.layoutManager as? LinearLayoutManager
        var currentPosition = lm?.findFirstVisibleItemPosition() ?: 0
        currentPosition = when {
            // A velocity beyond 4,000 on either axis counts. A forward fling goes one past the
            // first visible item, a backward one snaps back to it, and -1 sends slow flings to the
            // default. Example: velocityX 5,000 with item 12 first visible scrolls to 13.
            velocityX > MAX_X || velocityY > MAX_Y -> currentPosition + 1
            velocityX < MIN_X || velocityY < MIN_Y -> currentPosition
            else -> -1
        }
        return if (currentPosition != -1) {
            recyclerView?.smoothScrollToPosition(currentPosition)
            true
        } else {
            super.onFling(velocityX, velocityY)
        }
    }
}

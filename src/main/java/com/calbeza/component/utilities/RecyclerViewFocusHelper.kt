package com.calbeza.component.utilities

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Returns the result of post(). False means the runnable was never queued.
 */
internal fun RecyclerView.executeAfterAllAnimationsAreFinished(callback: (RecyclerView) -> Unit): Boolean {
    // when you notify some changes in RecyclerViewAdapter, RecyclerView.ItemAnimator will animate these changes.
    // This extension function allows you to do something after all these animations are over.
    return post(
        object : Runnable {
            override fun run() {
                // Re-checks every 100 ms until item animations end, then runs the callback once on
                // the UI thread.
                if (isAnimating) {
                    postDelayed(this, 100)
                } else {
                    callback(this@executeAfterAllAnimationsAreFinished)
                }
            }
        }
    )
}

internal fun RecyclerView.ViewHolder.setOnFocusChangeScroller(view: View) {
    // Since the view has been recycled other attributes may have changed.  This ensure the view still exists after onBindViewHolder was called again.
    this.itemView.findViewById<View?>(view.id) ?: return

    view.onFocusChangeListener = View.OnFocusChangeListener { currentFocus, hasFocus ->
        if (hasFocus) {
            // location[0] is the screen x of the focused view, compared with the RecyclerView
            // width in pixels.
            val location = IntArray(2)
            currentFocus?.getLocationOnScreen(location)

            val parentRecyclerView = currentFocus?.findParentRecyclerView()

            if (parentRecyclerView != null) {
                val smoothScrollPositionDifferential = when {
                    location[0] > parentRecyclerView.width -> {
                        1 // Right
                    }

                    location[0] < 0 -> {
                        -1 // Left
                    }

                    else -> {
                        0
                    }
                }

                when {
                    smoothScrollPositionDifferential != 0 -> {
                        // The cast fails unless the layout manager is a LinearLayoutManager.
                        val lm = parentRecyclerView.layoutManager as LinearLayoutManager

                        // Moves one item from the first visible position. For example, first
                        // visible 4 with focus past the right edge targets 5.
                        parentRecyclerView.smoothScrollToPosition(lm.findFirstVisibleItemPosition() + smoothScrollPositionDifferential)
                    }

                    else -> {
                        // Nothing to do
                    }
                }
            }
        }
    }
}

object RecyclerViewFocusHelper {
    @JvmStatic
    fun setOnFocusChangeScroller(holder: RecyclerView.ViewHolder, view: View) = holder.setOnFocusChangeScroller(view)
}

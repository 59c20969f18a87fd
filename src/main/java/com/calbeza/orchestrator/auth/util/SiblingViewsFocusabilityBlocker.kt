package com.calbeza.orchestrator.auth.util

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Internal class to prevent sibling view focus. When the view that is added as a
 * [androidx.lifecycle.LifecycleObserver] starts, its siblings are no longer focusable, when the view
 * stops, its siblings' focusability is lifted
 *
 * @param view [View] that this class observes
 */
internal class SiblingViewsFocusabilityBlocker(private val view: View) : LifecycleObserver {

    /**
     * A parent that is not a ViewGroup, or no parent at all, makes this a no-op. Only direct
     * siblings are changed. Unblocking writes the fixed defaults AUTO and FOCUS_AFTER_DESCENDANTS,
     * not whatever each sibling had before.
     */
    private fun updateSiblingViewsFocusability(blockFocus: Boolean) {
        (view.parent as ViewGroup? ?: return).apply {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // The observed view is skipped so it stays focusable and visible to accessibility
                // while the others are blocked.
                if (child != view) {
                    // Prevent sibling views from TalkBack focus
                    child.importantForAccessibility =
                        if (blockFocus) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

                    // Prevent sibling views from touch / key-stroke focus
                    child.isFocusable = !blockFocus
                    // descendantFocusability exists only on ViewGroup. Blocking it keeps a
                    // sibling's children from taking focus even though the sibling itself is no
                    // longer focusable.
                    if (child is ViewGroup) {
                        child.descendantFocusability =
                            if (blockFocus) ViewGroup.FOCUS_BLOCK_DESCENDANTS
                            else ViewGroup.FOCUS_AFTER_DESCENDANTS
                    }
                }
            }
        }
    }

    /**
     * Life cycle on start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START) fun onStart() {
        // Blocking on start is paired with unblocking on stop.
        updateSiblingViewsFocusability(blockFocus = true)
    }

    /**
     * Life cycle on stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP) fun onStop() {
        updateSiblingViewsFocusability(blockFocus = false)
    }
}

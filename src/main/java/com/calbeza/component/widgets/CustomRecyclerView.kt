/*
 * A RecyclerView that is stricter about taking a gesture away from its children. It remembers the
 * rounded start point and pointer id of the latest finger down. While the list is not yet
 * dragging, a move is intercepted only when startScroll accepts the distance from that start and
 * RecyclerView's own check agrees. Every constructor disables motion event splitting, so all
 * pointers of a gesture go to one child.
 */
package com.calbeza.component.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView : RecyclerView {
    companion object {
        private const val INVALID_POINTER = -1
        /**
         * Added before toInt to round a non-negative coordinate to the nearest pixel, so 100.6
         * becomes 101 rather than 100.
         */
        private const val HALF_PIXEL = 0.5f
    }

    private var scrollPointerId: Int = INVALID_POINTER
    private var initialTouchX: Int = 0
    private var initialTouchY: Int = 0
    private var touchSlop: Int = 0

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        isMotionEventSplittingEnabled = false
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        isMotionEventSplittingEnabled = false
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        isMotionEventSplittingEnabled = false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val actionIndex = event.actionIndex

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                scrollPointerId = event.getPointerId(0)
                initialTouchX = event.x.plus(HALF_PIXEL).toInt()
                initialTouchY = event.y.plus(HALF_PIXEL).toInt()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger becomes the tracked pointer, and the start point moves to it.
                scrollPointerId = event.getPointerId(actionIndex)
                initialTouchX = event.getX(actionIndex).plus(HALF_PIXEL).toInt()
                initialTouchY = event.getY(actionIndex).plus(HALF_PIXEL).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(scrollPointerId)
                // If the tracked pointer is missing from this event, the gesture is not
                // intercepted and RecyclerView's own check is skipped.
                if (index < 0) return false
                val x = event.getX(index).plus(HALF_PIXEL).toInt()
                val y = event.getY(index).plus(HALF_PIXEL).toInt()
                if(scrollState != SCROLL_STATE_DRAGGING) {
                    return startScroll(x, y) && super.onInterceptTouchEvent(event)
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    // A drag starts a scroll only once it passes the touch slop along an axis the layout manager can scroll.
    private fun startScroll(x: Int, y: Int): Boolean {
        val dx = x - initialTouchX
        val dy = y - initialTouchY

        val canHorizontal = layoutManager?.canScrollHorizontally()
        val canVertical = layoutManager?.canScrollVertically()

        // Elvis binds tighter than && here, so a null layout manager gives false. Example with
        // slop 8 and a vertical-only layout: a start of (100, 201) and a move to (110, 203) give
        // dx 10 and dy 2. Horizontal fails because that axis cannot scroll, and vertical fails
        // because 2 is not over 8, so the move is not intercepted.
        val correctHorizontal = canHorizontal ?: false && Math.abs(dx) > touchSlop
                && (Math.abs(dx) >= Math.abs(dy)
                || canVertical == true)
        val correctVertical = canVertical ?: false && Math.abs(dy) > touchSlop
                && (Math.abs(dy) >= Math.abs(dx)
                || canHorizontal == true)

        return correctHorizontal || correctVertical
    }

}

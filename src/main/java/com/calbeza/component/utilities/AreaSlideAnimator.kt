/*
 * Toggles a view inside a RecyclerView item between zero height and its measured content height by
 * animating layoutParams.height. slideArea picks the direction and stores the caller's
 * CompletionListener for the shared end listener. Each frame writes the new height and, only while
 * growing, scrolls the parent list so the item's bottom shows. Collapsing hides the view before
 * the caller is notified.
 */
package com.calbeza.component.utilities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.interfaces.CompletionListener

internal class AreaSlideAnimator(private val viewToAnimate: View, private val recycleViewItem: View) {

    /**
     * Set in slideArea before any animator starts; animationEndListener reads it.
     */
    private lateinit var onCompleteListener: CompletionListener
    /**
     * Zero keeps the animator's default duration; the value is read only when slideArea builds an
     * animator.
     */
    var animationDuration : Long = 0L
        set(value) {
            field = value
        }

    private val animationEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onCompleteListener.onComplete()
        }
    }

    private val animatorUpdateListener: AnimatorUpdateListener =
        AnimatorUpdateListener { valueAnimator: ValueAnimator ->
            //Update Height
            val height = valueAnimator.animatedValue as Int
            // Must run before setViewHeight, which overwrites the old height this compares
            // against; example: old height 40 and frame value 55 mean growing.
            val expandingDown = isExpanding(height)
            setViewHeight(height)
            if (expandingDown) {
                scrollToArea()
            }
        }

    private fun isExpanding(height: Int): Boolean {
        val changeHeight = height - viewToAnimate.layoutParams.height
        return changeHeight > 0
    }

    private fun scrollToArea() {
        if (viewToAnimate.height != 0) {
            parent.apply {
                // A result of -1 means the item is already fully shown, so nothing is scrolled;
                // otherwise the scroll is posted to the RecyclerView's message queue.
                val distanceY = scrollToY
                if (distanceY > 0) {
                    post { smoothScrollBy(0, distanceY) }
                }
            }
        }
    }

    private val parent: RecyclerView
        get() = recycleViewItem.parent as RecyclerView

    private val scrollToY: Int
        get() {
            parent.apply {
                // Example: list height 1000, item y 700 and item height 400 give -100, so 100
                // pixels are returned; zero or more gives -1.
                val spaceBelowOfRecycleItem =
                    height - (recycleViewItem.height + recycleViewItem.y.toInt())
                //If Item is shown, no need for scroll
                return if (spaceBelowOfRecycleItem < 0) {
                    -1 * spaceBelowOfRecycleItem
                } else {
                    -1
                }
            }
        }

    private fun setViewHeight(height: Int) {
        val layoutParams = viewToAnimate.layoutParams
        layoutParams.height = height
        // Assigning layoutParams back is what requests a new layout for each frame.
        viewToAnimate.layoutParams = layoutParams
    }

    fun slideArea(onCompleteListener: CompletionListener) {
        var startHeight = 0
        var newHeight = 0
        this.onCompleteListener = onCompleteListener
        // Zero laid-out height means expand from 0 to the measured height; otherwise collapse from
        // the current height to 0.
        if (viewToAnimate.height == 0) {
            viewToAnimate.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            newHeight = viewToAnimateMeasuredHeight
            viewToAnimate.visibility = View.VISIBLE
        } else {
            startHeight = viewToAnimate.height
            newHeight = 0
            // Hide the view once collapsing has finished, then notify the caller
            this.onCompleteListener = CompletionListener {
                viewToAnimate.visibility = View.INVISIBLE
                // Calls the parameter, not the replaced field, so the wrapper does not call
                // itself.
                onCompleteListener.onComplete()
            }
        }
        getAnimatorInstance(startHeight, newHeight).start()
    }

    private fun getAnimatorInstance(from: Int, to: Int): ValueAnimator {
        val valueAnimator = ValueAnimator.ofInt(from, to).apply {
            interpolator = AccelerateInterpolator()
            addListener(animationEndListener)
            addUpdateListener(animatorUpdateListener)
            if (this@AreaSlideAnimator.animationDuration != 0L) {
                this.duration = this@AreaSlideAnimator.animationDuration
            }
        }
        return valueAnimator
    }

    private val viewToAnimateMeasuredHeight
        get() = viewToAnimate.run {
            // UNSPECIFIED on both axes measures the content with no width limit, not at its
            // laid-out width.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(widthSpec, heightSpec)
            viewToAnimate.measuredHeight
        }
}

/*
 * Slides a navigation bar view in step with a RecyclerView's vertical scrolling, moving it by 30%
 * of each scroll delta and clamping it between fully hidden (translationY equal to minus its
 * height) and fully shown (0).
 */
package com.calbeza.component.components.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollHideNavBarListener(
    val navBar: View
) : RecyclerView.OnScrollListener() {

    companion object {
        /**
         * The bottom navbar is moved by this fraction of the list's scroll distance
         */
        private const val HIDE_SCROLL_PERCENTAGE = 0.3F
    }

    private fun repositionNavBar(newPosFloat: Float) {
        navBar.translationY = newPosFloat
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val newPosFloat = navBar.translationY - (dy * HIDE_SCROLL_PERCENTAGE)
        // With height 100 and translationY -90, dy 50 gives -105, clamped to -100; then dy -20
        // gives -94. A dy of 0 takes the scroll-up branch and leaves the position unchanged.
        val setPosFloat = when{
            //scroll down
            dy > 0 -> if(newPosFloat < -navBar.height)-navBar.height.toFloat()else newPosFloat
            //scroll up
            else -> if(newPosFloat > 0F) 0F else newPosFloat
        }
        repositionNavBar(setPosFloat)
    }
}

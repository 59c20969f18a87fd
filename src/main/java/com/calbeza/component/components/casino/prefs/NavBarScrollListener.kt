/*
 * Slides the nav bar and its dropdown up by a fraction of each RecyclerView scroll, clipping the
 * bar's top to match and sending a blur update. A one-shot layout listener resets both once the
 * bar is measured.
 */
package com.calbeza.component.components.casino.prefs

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.components.casino.homepage.CasinoHomePageMessage
import com.calbeza.component.components.casino.homepage.CasinoHomePageUpdate
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.UIEventMessageWrapper
import kotlin.math.abs

class NavBarScrollListener(
    val navBar: View,
    val dropdown: View
): RecyclerView.OnScrollListener() {

    companion object {
        /**
         * A dy of 10 moves the bar up 3 pixels.
         */
        private const val HIDE_SCROLL_PERCENTAGE = 0.3f
    }

    init {
        navBar.viewTreeObserver.addOnGlobalLayoutListener(
            NavBarLayoutListener(navBar, this)
        )
    }

    private fun repositionNavBar(yPos: Float) {
        navBar.translationY = yPos
        dropdown.translationY = yPos
        resetClipRect(abs(yPos.toInt()))
        // Top equals bottom once the offset reaches the full height, so nothing is visible and the
        // sort menu is hidden.
        if (navBar.clipBounds.top == navBar.clipBounds.bottom) {
            CasinoHomePageMessage(CasinoHomePageUpdate(CasinoHomePageUpdate.Event.HIDE_DISPLAY_SORT_MENU))
        }
    }

    internal fun resetClipRect(top: Int) {
        navBar.clipBounds = Rect(0, top, navBar.width, navBar.height)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Move the nav bar by a fraction of the scroll, kept between fully hidden and fully shown
        var newPos = navBar.translationY - (dy * HIDE_SCROLL_PERCENTAGE)
        when {
            dy > 0 -> {
                if (newPos < -navBar.height) {
                    newPos = -navBar.height.toFloat()
                }
            }
            newPos > 0 -> {
                newPos = 0f
            }
        }
        repositionNavBar(newPos)
        UIEventMessageWrapper(UIEventMessageType.BLUR_UPDATE)
    }

    fun resetPosition() {
        // A zero duration makes the move immediate.
        navBar.animate().translationY(0F).setDuration(0).start()
        resetClipRect(0)
    }

    class NavBarLayoutListener(
        private val navBar: View,
        private val scrollListener: NavBarScrollListener
    ): ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Waits for a real measured size, then removes itself so the reset runs once.
            if (navBar.measuredWidth > 0 && navBar.measuredHeight > 0) {
                navBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                scrollListener.apply {
                    navBar.translationY = 0f
                    dropdown.translationY = 0f
                    resetClipRect(0)
                }
            }

        }

    }

}

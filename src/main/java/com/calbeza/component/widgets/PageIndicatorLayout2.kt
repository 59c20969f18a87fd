package com.calbeza.component.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.components.navigation.IndicatorAnimationListener

/**
 * One dot per page of a ViewPager2. The selected dot is large, its neighbours medium and small,
 * and dots further away shrink to the gone size with no margin, so only a window of dots shows.
 * Size and margin changes are animated.
 */
class PageIndicatorLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        private const val ANIMATION_DURATION_MS = 200L

        /** Frame of a size animation: the dot's width and height follow the animated value. */
        @JvmStatic
        fun animateIndicatorSize(view: View, animator: ValueAnimator) {
            val size = animator.animatedValue as Int
            view.layoutParams = view.layoutParams.apply {
                width = size
                height = size
            }
        }

        /** Frame of a margin animation: the dot's start and end margins follow the animated value. */
        @JvmStatic
        fun animateIndicatorMargin(view: View, animator: ValueAnimator) {
            val margin = animator.animatedValue as Int
            view.layoutParams = (view.layoutParams as MarginLayoutParams).apply {
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    private var viewPager: ViewPager2? = null
    private var selectedPage = 0

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectPage(position, true)
        }
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = rebuildIndicators()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = rebuildIndicators()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = rebuildIndicators()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Follows the pager's adapter and current page. A pager set up before is released first.
     */
    fun setupWithViewPager(pager: ViewPager2) {
        viewPager?.let { old ->
            old.unregisterOnPageChangeCallback(pageChangeCallback)
            old.adapter?.unregisterAdapterDataObserver(adapterObserver)
        }
        viewPager = pager
        pager.adapter?.registerAdapterDataObserver(adapterObserver)
        pager.registerOnPageChangeCallback(pageChangeCallback)
        selectedPage = pager.currentItem
        rebuildIndicators()
    }

    private fun rebuildIndicators() {
        removeAllViews()
        val count = viewPager?.adapter?.itemCount ?: 0
        repeat(count) {
            addView(View(context), LayoutParams(0, 0))
        }
        selectPage(selectedPage.coerceIn(0, maxOf(count - 1, 0)), false)
    }

    private fun selectPage(position: Int, animate: Boolean) {
        selectedPage = position
        for (index in 0 until childCount) {
            val dot = getChildAt(index)
            val distance = Math.abs(index - position)
            dot.setBackgroundResource(
                if (distance == 0) DrawableResources.casino_page_indicator_selected
                else DrawableResources.casino_page_indicator_unselected
            )
            val size = resources.getDimensionPixelSize(
                when (distance) {
                    0 -> DimenResourceIds.page_indicator_large
                    1 -> DimenResourceIds.page_indicator_medium
                    2 -> DimenResourceIds.page_indicator_small
                    else -> DimenResourceIds.page_indicator_gone
                }
            )
            val margin = if (distance > 2) 0 else resources.getDimensionPixelSize(DimenResourceIds.page_indicator_margin) / 2
            val params = dot.layoutParams as ViewGroup.MarginLayoutParams
            if (animate) {
                ValueAnimator.ofInt(params.width, size).apply {
                    duration = ANIMATION_DURATION_MS
                    addUpdateListener { animateIndicatorSize(dot, it) }
                }.start()
                ValueAnimator.ofInt(params.marginStart, margin).apply {
                    duration = ANIMATION_DURATION_MS
                    addUpdateListener(IndicatorAnimationListener(1, dot))
                }.start()
            } else {
                params.width = size
                params.height = size
                params.marginStart = margin
                params.marginEnd = margin
                dot.layoutParams = params
            }
        }
    }
}

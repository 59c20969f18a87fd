/*
 * Hosts a horizontal ViewPager2 of game-info pages inside a RecyclerView row. bind attaches a
 * spacing decoration, the adapter, a page transformer and a page-change callback, and sets up the
 * page indicator. onViewRecycled detaches the decoration, adapter and callback again, so repeated
 * binds do not stack them, and it requires bind to have run first. While the pager scrolls it
 * emits blur-update messages, and each page selection emits an analytics event. The owner carries
 * the current page across state saves through onSaveInstanceState and onRestoreInstanceState.
 */
package com.calbeza.component.components.casino.gamespage

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CasinoViewPagerBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.PaddingInsetsListener
import com.calbeza.component.utilities.UIEventMessageWrapper
import com.calbeza.component.utilities.doOnAttach

class CasinoViewPagerViewHolder(val binding: CasinoViewPagerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private lateinit var itemDecoration: PageSpacingDecoration

    /**
     * There is one instance per holder, so the same object can be unregistered in onViewRecycled.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Runs on every scroll frame, so a BLUR_UPDATE wrapper is created continuously while
            // the pager moves.
            UIEventMessageWrapper(UIEventMessageType.BLUR_UPDATE)
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            // Each newly selected page logs a GAME_SWIPED analytics event.
            logSwipeGameEvent()
            super.onPageSelected(position)
        }
    }

    fun bind(
        pageRecyclerAdapter: SliderRecyclerAdapter,
        spacingBetweenPages: Int
    ) {
        // A new decoration is built on every bind with the given spacing. The reference is kept so
        // onViewRecycled can remove exactly this instance.
        itemDecoration = PageSpacingDecoration(spacingBetweenPages)
        with(binding.gameInfoPagerContainer) {
            addItemDecoration(itemDecoration)
            this.adapter = pageRecyclerAdapter
            // Increase the number of slides available to avoid items from being destroyed in the middle of the scroll
            offscreenPageLimit = 2

            setPageTransformer { page, position ->
                page.apply {
                    // Whatever its layout position, each page is shifted by -2 × spacing ×
                    // position pixels, where position is its offset from the current page. With
                    // spacing 16, a page at position 0.5 moves 16 pixels left and a page at
                    // position 1 moves 32 pixels left.
                    translationX = ((page.parent as RecyclerView).getChildLayoutPosition(page).let {
                        when (it) {
                            0 -> {
                                spacingBetweenPages.times(-position) + (-spacingBetweenPages).times(position)
                            }
                            else -> {
                                spacingBetweenPages.times(position).times(-2)
                            }
                        }
                    })
                }
            }
            registerOnPageChangeCallback(onPageChangeCallback)
        }
        binding.pageIndicator.setupWithViewPager(binding.gameInfoPagerContainer)

        // support the page indicator with edge to edge
        if (isFullScreenApp()) {
            // Waits for attachment so that binding.root has a parent to carry the listener.
            binding.gameInfoPagerContainer.rootView.doOnAttach {
                // The listener is set on the parent, replacing any listener it had. The
                // indicator's bottom margin becomes the system bottom inset plus the dimension,
                // e.g. 48 + 24 = 72 pixels.
                binding.root.parent?.let { parent ->
                    ViewCompat.setOnApplyWindowInsetsListener(parent as ViewGroup, PaddingInsetsListener { _, windowInset ->
                        // set the bottom margin to be the insetBottom + margin
                        val bottomMarginResSize =
                            binding.pageIndicator.resources.getDimensionPixelSize(DimenResourceIds.casino_page_indicator_margin_bottom)
                        with(binding.pageIndicator.layoutParams as ViewGroup.MarginLayoutParams) {
                            setMargins(leftMargin, topMargin, rightMargin, windowInset.systemWindowInsetBottom + bottomMarginResSize)
                        }
                        windowInset
                    })
                    // Asks for a new insets pass so the listener runs now rather than only on the
                    // next inset change.
                    binding.root.requestApplyInsets()
                }
            }
        }
    }

    fun onViewRecycled(){
        with(binding.gameInfoPagerContainer) {
            // Undoes what bind added so the next bind does not add a second decoration or
            // callback. itemDecoration is lateinit, so this throws if bind never ran.
            removeItemDecoration(itemDecoration)
            adapter = null
            unregisterOnPageChangeCallback(onPageChangeCallback)
        }
    }

    private fun isFullScreenApp(): Boolean {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp)
    }

    private fun logSwipeGameEvent() {
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.GAME_SWIPED.tag)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // getInt yields 0 when the key is absent, which returns the pager to the first page; false
        // jumps to the page without a scroll animation.
        val restoredCurrentItem = savedInstanceState.getInt(CURRENT_ITEM_KEY)
        binding.gameInfoPagerContainer.setCurrentItem(restoredCurrentItem, false)
    }

    fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Stores the current page under CURRENT_ITEM_KEY for onRestoreInstanceState to read back.
        savedInstanceState.putInt(CURRENT_ITEM_KEY, binding.gameInfoPagerContainer.currentItem)
    }

    companion object {
        private const val CURRENT_ITEM_KEY = "CURRENT_ITEM"
        val TAG: String = CasinoViewPagerViewHolder::class.java.canonicalName
    }
}

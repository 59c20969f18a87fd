/*
 * Hosts the nested horizontal RecyclerView of the featured row and sets it up for endless
 * scrolling on each bind. bind installs an adapter, an InfiniteScrollLayoutManager sized to the
 * real item count, a starting position in the middle of the virtual range and a snap helper. Save
 * and restore move the layout-manager state and the first visible position through a Bundle owned
 * by the outer adapter.
 */
package com.calbeza.component.components.featured_slider

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeaturedRowBinding
import com.calbeza.component.components.promo_header.InfiniteScrollLayoutManager

class FeaturedRowViewHolder(
    val binding: FeaturedRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var adjuster: FeaturedSliderScroller? = null
    private var _layoutManager: LinearLayoutManager? = null

    fun bind(adapter: InfiniteFeaturedRowAdapter) {
        // A new scroller per bind; it is handed to the adapter below and used again when restoring
        // state.
        adjuster = FeaturedSliderScroller()

        val recyclerViewRowFeatured = binding.recyclerViewRowFeatured

        _layoutManager = object : InfiniteScrollLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false) {
            override fun getElementsCount(): Int {
                return adapter.realItemCount
            }
        }

        recyclerViewRowFeatured.adapter = adapter
        recyclerViewRowFeatured.layoutManager = _layoutManager
        // Disables split touches, so a multi-touch gesture is not dispatched to more than one pod
        // at once.
        recyclerViewRowFeatured.setMotionEventSplittingEnabled(false)
        adapter.notifyDataSetChanged()


        // Start in the middle of the virtual item range so the row can scroll both ways
        val middleIndex = if (adapter.realItemCount == 0) 0 else adapter.itemCount / adapter.realItemCount / 2
        // Example: with 7 games and 1,000,000 virtual positions, 1000000 / 7 / 2 = 71428, so the
        // row starts at 7 × 71428 = 499996. That is a multiple of 7, so the first game shows
        // first. An empty row scrolls to 0.
        recyclerViewRowFeatured.scrollToPosition( adapter.realItemCount * middleIndex)

        adjuster?.let { adapter.setSnapPositionAdjuster(it) }

        val snapHelper = FeaturedSnapHelper()
        // attachToRecyclerView throws if a fling listener is already set, and a rebound row still
        // carries the previous snap helper's listener.
        recyclerViewRowFeatured.onFlingListener = null
        snapHelper.attachToRecyclerView(recyclerViewRowFeatured)
    }



    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restore LayoutManager state
        binding.recyclerViewRowFeatured.layoutManager?.onRestoreInstanceState(
            savedInstanceState.getParcelable(BUNDLE_KEY_LAYOUT_MANAGER_STATE)
        )
        // Restore First position
        val itemPosition = savedInstanceState.getInt(BUNDLE_KEY_ITEM_POSITION, 0)
        // Runs after the layout manager's own restore, using the saved first position, or 0 if
        // none was saved.
        _layoutManager?.let {
            adjuster?.compensateScrollAfterRestoreState(it, itemPosition)
        }
    }

    /**
     * Writes into the caller's bundle, overwriting earlier values under the same keys.
     */
    fun onSaveInstanceState(outState: Bundle) {
        // Persist LayoutManager state
        binding.recyclerViewRowFeatured.layoutManager?.let {
            outState.putParcelable(
                BUNDLE_KEY_LAYOUT_MANAGER_STATE, it.onSaveInstanceState()
            )
        }

        // Persist First Position
        _layoutManager?.let {
            outState.putInt(BUNDLE_KEY_ITEM_POSITION,  it.findFirstVisibleItemPosition())
        }
    }

    fun onViewRecycled() {
        binding.recyclerViewRowFeatured.adapter = null
    }

    companion object {
        var BUNDLE_KEY_LAYOUT_MANAGER_STATE = "BUNDLE_KEY_LAYOUT_MANAGER_STATE"
        var BUNDLE_KEY_ITEM_POSITION = "BUNDLE_KEY_ITEM_POSITION"
    }


}

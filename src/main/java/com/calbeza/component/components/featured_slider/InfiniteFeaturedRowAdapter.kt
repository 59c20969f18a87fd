package com.calbeza.component.components.featured_slider

import android.graphics.PointF
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.components.gamepod.GamePodDataSet

class InfiniteFeaturedRowAdapter(
    dataSet: GamePodDataSet?,
    clickListener: ItemClickListener?
) : SliderRecyclerAdapter(dataSet!!, clickListener), RecyclerView.SmoothScroller.ScrollVectorProvider {

    override fun getItemViewType(position: Int): Int {
        // View types are looked up by real position, so virtual position 12 with 5 items uses
        // position 2.
        return super.getItemViewType(position % realItemCount)
    }

    // Large virtual count so the row appears endless
    override fun getItemCount(): Int {
        // Starting in the middle, the user would have to pass about 500,000 pods in one direction
        // to reach an end. An empty row has no items, since positions are taken modulo the real
        // count.
        return if (realItemCount == 0) 0 else 1000000
    }

    /**
     * The real number of items, taken from the backing data set.
     */
    val realItemCount: Int
        get() = super.getItemCount()

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return null
    }

    private var adjuster: FeaturedSliderScroller? = null

    /**
     * The adjuster only sees attach events after setSnapPositionAdjuster has been called.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // If Adjuster
        adjuster?.onViewAttachedToWindow(holder)
    }

    fun setSnapPositionAdjuster(adjuster: FeaturedSliderScroller) {
        this.adjuster = adjuster
    }
}

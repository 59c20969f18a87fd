package com.calbeza.component.components.featured_slider

import android.content.res.Configuration
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.gamepod.TileSize
import com.calbeza.component.utilities.DimensionUtils
import com.calbeza.component.utilities.findParentRecyclerView

class FeaturedSliderScroller {

    /**
     * Cleared only in onViewAttachedToWindow, so the restore scroll keeps applying until a card
     * after position 1 attaches.
     */
    private var initialInflate = true

    /**
     * Scrolls to the item after [position]. In landscape the offset is half a navigation bar height.
     * Only applies on the first inflate.
     */
    fun compensateScrollAfterRestoreState(linearLayoutManager: LinearLayoutManager, position: Int) {
        if (initialInflate) {
            linearLayoutManager.scrollToPositionWithOffset(
                position + 1,
                if (AppDepComponent.componentDep.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) navigationBarHeight / 2 else 0
            )
        }
    }

    /**
     * Scrolls the list back once so the attached card lines up with the first card.
     * Only done on the first inflate and while the card's absolute adapter position is after 1.
     */
    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        holder.itemView.findParentRecyclerView()?.let {
            if (initialInflate && holder.absoluteAdapterPosition > 1) {
                initialInflate = false
                // Half the list width minus half a large pod and its side margin, e.g. width 1080,
                // pod 600, margin 20 gives 540 - 300 - 20 = 220, scrolled back by 220. A missing
                // layout manager counts as 0. The holder must be a FeaturedGamePodViewHolder or the
                // cast throws.
                val displacement = (it.layoutManager?.width?.div(2) ?: 0) - ((holder as FeaturedGamePodViewHolder).getGamePodWidth(TileSize.Large) / 2) - holder.gamePodSideMargin
                // Constant scale of 1, so the scroll snaps without easing out
                it.smoothScrollBy(-displacement, 0, Interpolator { 1F })
            }
        }
    }

    private val navigationBarHeight: Int
        get() = DimensionUtils.getNavBarHeight()
}

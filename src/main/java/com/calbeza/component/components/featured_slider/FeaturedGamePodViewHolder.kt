/*
 * Sizes a game pod for the featured row with fixed dimensions and margins, instead of the ones
 * GamePodViewHolder2 derives from the tile size. Pixel values are read once when each holder is
 * built, and updateGamePodElementLayoutParams applies the margins whenever the base class calls
 * it.
 */
package com.calbeza.component.components.featured_slider

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamePodBinding
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.components.gamepod.GamePodViewHolder2
import com.calbeza.component.components.gamepod.TileSize

class FeaturedGamePodViewHolder(binding: GamePodBinding) : GamePodViewHolder2(binding) {

    private val gamePodFeaturedHeight: Int =
        GamePodViewHolder2.getPx(DimenResourceIds.game_pod_featured_height)

    private val gamePodFeaturedWidth: Int =
        GamePodViewHolder2.getPx(DimenResourceIds.game_pod_featured_width)

    /**
     * Halved because neighbouring pods each add their own side margin, so the gap between two pods
     * equals the full dimension.
     */
    val gamePodSideMargin: Int =
        GamePodViewHolder2.getPx(DimenResourceIds.game_pod_featured_side_margin) / 2

    val gamePodTopMargin: Int =
        GamePodViewHolder2.getPx(DimenResourceIds.game_pod_featured_top_margin)

    val gamePodBottomMargin: Int =
        GamePodViewHolder2.getPx(DimenResourceIds.game_pod_featured_bottom_margin)


    override fun getGamePodHeight(tileSize: TileSize): Int = gamePodFeaturedHeight

    override fun getGamePodWidth(tileSize: TileSize): Int = gamePodFeaturedWidth

    /**
     * rowIndex and visibleItemCount are ignored. The element's params must be
     * RecyclerView.LayoutParams or the cast throws, and reassigning them makes the view request a
     * new layout.
     */
    override fun updateGamePodElementLayoutParams(rowIndex: Int, visibleItemCount: Int) {
        (binding.gamePodElement.layoutParams as RecyclerView.LayoutParams).apply {
            rightMargin = gamePodSideMargin
            leftMargin = gamePodSideMargin
            topMargin = gamePodTopMargin
            bottomMargin = gamePodBottomMargin
        }.let { layoutParams ->
            binding.gamePodElement.layoutParams = layoutParams
        }
    }
}

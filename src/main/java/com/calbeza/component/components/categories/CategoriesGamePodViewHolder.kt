/*
 * Sizes and spaces game pods in the categories grid. Pod height is the screen's horizontal extent,
 * chosen by orientation and shared among podsPerRow pods after the gaps between them, and the
 * width fills the cell. Horizontal margins depend on the pod's column, which is counted from the
 * grid start index. bind stores that index before it hands off to the base holder with a small
 * tile size.
 */
package com.calbeza.component.components.categories

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.IntegerResources
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.components.gamepod.GamePodViewHolder2
import com.calbeza.component.components.gamepod.TileSize
import app.ui.binding.GamePodBinding
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CategoriesGamePodViewHolder(
    binding: GamePodBinding
) : GamePodViewHolder2(binding) {

    private val podsPerRow =
        binding.root.context.resources.getInteger(IntegerResources.categories_row_gamepods_number)
    private val categoriesGamepodTitleMarginBottom = binding.root.context.resources.getDimension(
        DimenResourceIds.categories_gamepod_title_margin_bottom
    ).toInt()
    private val resources = binding.root.resources
    private val displayMetrics = resources.displayMetrics

    /**
     * Each side of an inner boundary gets half the gap, so two neighbouring pods together leave
     * one full gap.
     */
    private val halfMargin = gamePodHorizontalGapMargin / 2

    /**
     * Overwritten on every bind, since a recycled holder may still carry the offset from an
     * earlier binding.
     */
    private var gridStartOffset = 0

    override fun getGamePodHeight(tileSize: TileSize) =
        getGamePodSize()

    override fun getGamePodWidth(tileSize: TileSize) =
        ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Runs the base update first, so the image fill and title margin set here are the last ones
     * applied.
     */
    override fun updateGamePodContainerLayoutParams(tileSize: TileSize) {
        super.updateGamePodContainerLayoutParams(tileSize)
        adjustImageViewLayoutParams()
        adjustGamePodTitle()
    }

    private fun adjustImageViewLayoutParams() {
        binding.gamePodImageView.apply {
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun adjustGamePodTitle() {
        binding.gamePodTitleTextView.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = categoriesGamepodTitleMarginBottom
            }
        }
    }

    /**
     * Landscape uses the longer display side and portrait the shorter, so the result is the
     * horizontal extent whichever way the metrics report it.
     */
    private fun getDisplayHorizontalSizePx(): Int =
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) getLongSidePx() else getShortSidePx()

    private fun getLongSidePx() =
        displayMetrics.run { max(widthPixels, heightPixels) }

    private fun getShortSidePx() =
        displayMetrics.run { min(widthPixels, heightPixels) }

    /**
     * Screen width less the podsPerRow − 1 gaps, split evenly. For example, 1080 px, a 16 px gap
     * and 3 per row give (1080 + 16 − 48) / 3 = 349.33, which rounds to 349.
     */
    private fun getGamePodSize() =
        getDisplayHorizontalSizePx().let { screenSize ->
            (screenSize.plus(gamePodHorizontalGapMargin).minus(podsPerRow.times(gamePodHorizontalGapMargin)).toFloat() / podsPerRow).roundToInt()
        }

    /**
     * The column comes from the position minus gridStartOffset. With 3 per row and an offset of 2,
     * position 5 gives 3, a row start with no left margin. Position 4 gives 2, a row end with no
     * right margin.
     */
    override fun updateGamePodElementLayoutParams(position: Int, itemCount: Int) {
        binding.gamePodElement.apply {
            updateLayoutParams<RecyclerView.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT

                val isFirstItem = (position - gridStartOffset).isFirstItem()

                leftMargin = if (isFirstItem) 0 else halfMargin
                rightMargin = if ((position - gridStartOffset).isLastItem()) 0 else halfMargin
            }
        }
    }

    private val orientation get() = resources.configuration.orientation

    private fun Int.isFirstItem() =
        this == 0 || rem(podsPerRow) == 0

    private fun Int.isLastItem() =
        (this + 1).rem(podsPerRow) == 0

    /**
     * The tile size is fixed to Small, and the height and width overrides here ignore it anyway.
     */
    fun bind(
        gameElement: AdapterItem,
        onClickListener: View.OnClickListener?,
        position: Int,
        itemCount: Int,
        startOfGridIndex: Int
    ) {
        gridStartOffset = startOfGridIndex
        super.bind(gameElement, onClickListener, position, itemCount, TileSize.Small)
    }
}

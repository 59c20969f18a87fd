/*
 * Restyles the shared game pod layout for the jackpot slider. It sets a border behind the image
 * and gives the title a jackpot height, text size and colour. Pixel sizes are read once into
 * companion values that all holders share. The base-class hooks for size, margins and text colour
 * return these values, and TileSize is ignored. The attach and detach hooks do nothing, and
 * jackpot values only hide the bonus text.
 */
package app.jackpot2

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.components.gamepod.GamePodViewHolder2
import com.calbeza.component.components.gamepod.TileSize
import app.ui.binding.GamePodBinding

class JackpotGamepodViewHolder(binding: GamePodBinding) : GamePodViewHolder2(binding) {
    private val jackpotTxtColorNormal: Int =
        ContextCompat.getColor(
            binding.root.context,
            ColorResourceIds.jackpotSliderTextColor
        )

    init {
        // The init block runs after the base constructor, so binding is already available here.
        adjustTitleTextView()

        binding.gamePodImageView.background = ContextCompat.getDrawable(
            binding.root.context,
            DrawableResources.jackpot_slider_gamepod_border
        )
    }

    private fun adjustTitleTextView() {
        with(binding.gamePodTitleTextView) {
            height = jackpotGamepodTitleHeight
            // The size comes from getPx, so it is applied as raw pixels rather than as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, jackpotGamepodTitleTextSize.toFloat())
            setTextColor(ContextCompat.getColor(context, ColorResourceIds.jackpotSliderTextColor))
        }
    }

    override fun onViewAttachedToWindow() {
        // do nothing
    }

    override fun onViewDetachedFromWindow() {
        // do nothing
    }

    override fun getGamePodHeight(tileSize: TileSize): Int = jackpotGamepodSize

    override fun getGamePodWidth(tileSize: TileSize): Int = jackpotGamepodSize

    /**
     * Only the first item gets the edge margin on its left; every other item gets the gap. The
     * right side is 0 except on the last item. With three pods, left margins are edge, gap, gap
     * and right margins are 0, 0, edge, giving one gap between neighbours.
     */
    override fun getGamePodLeftMargin(isFirst: Boolean): Int {
        return if (isFirst) {
            jackpotGamepodFirstLastItemMargin
        } else {
            jackpotGamepodGapMargin
        }
    }

    override fun getGamePodRightMargin(isLast: Boolean): Int {
        return if (isLast) {
            jackpotGamepodFirstLastItemMargin
        } else {
            0
        }
    }

    override fun getGamePodTextColorNormal(): Int = jackpotTxtColorNormal

    /**
     * The jackpot values are not displayed. The bonus text view is hidden for every position.
     */
    override fun initJackpots(position: Int, values: Triple<String, Int, Int>) {
        binding.txtBonusValue.visibility = View.GONE
    }

    companion object {
        /**
         * Computed once when the class loads, then shared by every holder instance.
         */
        private val jackpotGamepodSize =
            GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_size)
        private val jackpotGamepodGapMargin =
            GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_gap_margin)
        private val jackpotGamepodFirstLastItemMargin =
            GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_first_and_last_item_margin)
        private val jackpotGamepodTitleHeight =
            GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_title_height)
        private val jackpotGamepodTitleTextSize =
            GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_title_text_size)
    }
}

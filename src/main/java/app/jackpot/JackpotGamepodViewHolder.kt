/*
 * Restyles the shared game pod holder for the jackpot slider. The constructor recolours and
 * resizes the title and gives the image a border. The overrides return one fixed jackpot size for
 * every tile size, use margins that differ only for first or last pods, skip attach and detach
 * work, and hide the bonus value.
 */
package app.jackpot

import android.util.TypedValue
import android.view.View
import app.ui.binding.GamePodBinding
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.DrawableResources
import com.calbeza.component.components.gamepod.GamePodViewHolder2
import com.calbeza.component.components.gamepod.TileSize

class JackpotGamepodViewHolder(binding: GamePodBinding) : GamePodViewHolder2(binding) {

    /**
     * Read once in init and returned by getGamePodTextColorNormal, so the normal text colour comes
     * from the jackpot colour resource.
     */
    private var jackpotTxtColorNormal = 0

    init {
        jackpotTxtColorNormal = binding.root.context.getColor(ColorResourceIds.jackpotSliderTextColor)

        // This runs inside the subclass init, after the superclass constructor has set up binding,
        // so the title changes apply on top of the base styling.
        adjustTitleTextView()
        binding.gamePodImageView.background = binding.gamePodImageView.context
            .getDrawable(DrawableResources.jackpot_slider_gamepod_border)
    }

    override fun getGamePodTextColorNormal(): Int =
        jackpotTxtColorNormal

    private fun adjustTitleTextView() {
        binding.gamePodTitleTextView.setHeight(jackpotGamepodTitleHeight)
        // The dimension is already in pixels, so the size is set in px units to avoid scaling it
        // by density a second time.
        binding.gamePodTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, jackpotGamepodTitleTextSize.toFloat())
        binding.gamePodTitleTextView.setTextColor(binding.gamePodTitleTextView.context.getColor(ColorResourceIds.jackpotSliderTextColor))
    }

    override fun getGamePodHeight(tileSize: TileSize): Int = jackpotGamepodSize

    override fun getGamePodWidth(tileSize: TileSize): Int = jackpotGamepodSize

    /**
     * Middle pods get only a left gap and no right margin, so neighbours sit one gap apart. First
     * and last pods get the edge margin on both sides.
     */
    override fun getGamePodLeftMargin(isFirstOrLast: Boolean): Int {
        return if (isFirstOrLast) jackpotGamepodFirstLastItemMargin else jackpotGamepodGapMargin
    }

    override fun getGamePodRightMargin(isFirstOrLast: Boolean): Int {
        return if (isFirstOrLast) jackpotGamepodFirstLastItemMargin else 0
    }

    /**
     * An empty override, so attaching runs none of the superclass code for this holder; the same
     * holds for detaching below.
     */
    override fun onViewAttachedToWindow() {
        // No-op
    }

    override fun onViewDetachedFromWindow() {
        // No-op
    }

    /**
     * position and jackpotInfo are ignored; the call only hides the bonus value view.
     */
    override fun initJackpots(position: Int, jackpotInfo: Triple<String, Int, Int>) {
        // Jackpot gamepods hide the bonus value view
        binding.txtBonusValue.visibility = View.GONE
    }

    /**
     * Converted to pixels once, when the companion is first initialised, and shared by every
     * holder instance.
     */
    companion object {
        private val jackpotGamepodSize = GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_size)
        private val jackpotGamepodGapMargin = GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_gap_margin)
        private val jackpotGamepodFirstLastItemMargin = GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_first_and_last_item_margin)
        private val jackpotGamepodTitleHeight = GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_title_height)
        private val jackpotGamepodTitleTextSize = GamePodViewHolder2.getPx(DimenResourceIds.jackpot_gamepod_title_text_size)
    }
}

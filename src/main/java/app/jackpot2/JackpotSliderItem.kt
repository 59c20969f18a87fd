/*
 * Slider row holding jackpot images and three jackpot amounts as strings. It always uses small
 * tiles and passes the fixed slider name to SliderItem.
 */
package app.jackpot2

import com.calbeza.component.components.gamepod.TileSize
import com.calbeza.component.components.slider.SliderItem

class JackpotSliderItem constructor(
    gameTokensList: List<String>,
    index: Int,
    val backgroundImage: String,
    val logoImage: String,
    val largeJackpot: String,
    val mediumJackpot: String,
    val smallJackpot: String
) : SliderItem(TileSize.Small, JACKPOT_SLIDER_NAME, gameTokensList, index) {
    companion object {
        private const val JACKPOT_SLIDER_NAME = "Jackpot slider"
    }
}

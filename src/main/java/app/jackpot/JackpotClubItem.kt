/*
 * Wraps DualDropData as a small-tile slider item built from its games title, game tokens and
 * display order.
 */
package app.jackpot

import com.calbeza.component.components.gamepod.TileSize
import com.calbeza.component.feeds.DualDropData
import com.calbeza.component.components.slider.SliderItem

class JackpotClubItem(val dualDropData: DualDropData) : SliderItem(
    TileSize.Small,
    dualDropData.gamesTitle,
    dualDropData.gameTokensList,
    dualDropData.displayOrder
)

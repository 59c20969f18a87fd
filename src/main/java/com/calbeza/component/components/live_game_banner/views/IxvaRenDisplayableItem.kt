/*
 * Carries the settings for one banner row; IxvaRenAdapter claims any list entry of this type and
 * binds it through IxvaRenViewHolder.
 */
package com.calbeza.component.components.live_game_banner.views

import com.calbeza.component.adapter_framework.OrderedAdapterItem
import com.calbeza.component.components.gamepod.GameDictionary

data class IxvaRenDisplayableItem(
    val itemVisible: Boolean = true,
    val backgroundImageUrl: String? = "",
    val backgroundVideoUrl: String? = "",
    val order: Int? = 0,
    val gameToken: String? = "",
    val gameLiveStreamUrl: String? = "",
    val gameBackgroundUrl: String? = "",
    var gamesSliderList: List<GameDictionary>? = listOf()
): OrderedAdapterItem {
    /**
     * A null order yields 0, the same as the default.
     */
    override val displayOrder: Int
        get() = order ?: 0
}

package com.calbeza.component.components.slider

import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.OrderedAdapterItem
import com.calbeza.component.components.gamepod.TileSize
import com.calbeza.component.feeds.HelpLinksDictionary

/**
 *  SliderItem - an item that uses the SliderAdapter for display.
 *  It maps a number of game tokens to their corresponding GameDictionary items,
 *  which are displayed in a horizontal slider.
 */
open class SliderItem(
    val tileSize: TileSize,
    val description: String?,
    private val gameTokensList: List<String>?,
    override val displayOrder: Int,
    val doubleSlider: Boolean? = false,
    var image: String? = null,
    var fullImageUrl: String? = null,
    var subTitle: String? = null,
    var helpLink: HelpLinksDictionary? = null
) : OrderedAdapterItem {

    /**
     * This is filled on the first read of gameDictionariesForCategory and then cached.
     */
    private lateinit var displayableItemList: List<AdapterItem>

    val gameDictionariesForCategory: List<AdapterItem>
        get() {
            if (!::displayableItemList.isInitialized) {
                // The games dictionary provider must be set before the first read. If it is null,
                // the list stays uninitialized and the return throws.
                AppDepComponent.componentDep.gamesDictionaryProvider?.apply {
                    // This copies the provider's result, so later reads return this same snapshot.
                    displayableItemList =
                        ArrayList(getGameDictionaryListFromGameTokens(gameTokensList))
                }
            }
            return displayableItemList
        }
}

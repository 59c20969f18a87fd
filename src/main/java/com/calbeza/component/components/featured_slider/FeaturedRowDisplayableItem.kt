/*
 * Holds the games shown in one featured row; the list starts empty and is replaced only through
 * onDataSetChanged.
 */
package com.calbeza.component.components.featured_slider

import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.components.gamepod.GameDictionary

class FeaturedRowDisplayableItem : AdapterItem {

    var featuredDisplayableItemsList: List<GameDictionary> = emptyList()
        private set

    fun onDataSetChanged(
        featuredDisplayableItemsList: List<GameDictionary>
    ) {
        this.featuredDisplayableItemsList = featuredDisplayableItemsList
    }
}

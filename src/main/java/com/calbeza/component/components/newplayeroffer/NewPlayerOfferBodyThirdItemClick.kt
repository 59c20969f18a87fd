/*
 * Handles a click on the third item: it calls onItemSelected first, then records ThirdItem as
 * clicked.
 */
package com.calbeza.component.components.newplayeroffer

import androidx.compose.runtime.MutableState

class NewPlayerOfferBodyThirdItemClick(
    private val onItemSelected: () -> Unit,
    private val itemClickedType: MutableState<ClickedItemType>
) : () -> Unit {
    override fun invoke() {
        onItemSelected()
        itemClickedType.value = ClickedItemType.ThirdItem
    }
}

/*
 * Fixes one offer and its adapter position at bind time and exposes them through the row's click
 * callbacks, so a view holder can report clicks without knowing the adapter.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.os.Bundle
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.MyOffersAdapterDelegate.MyOffersClickListener

internal class BoundClickListener(
    private val myOffersTabDictionary: MyOffersTabOffer,
    private val onItemClickListener: ItemClickListener?,
    private val position: Int
) : MyOffersClickListener {

    /**
     * Cancelling is allowed in any state except cancelled, compared by the integer state value.
     */
    override fun isCancelOfferAllowed(): Boolean {
        return this.myOffersTabDictionary.promotionState != MyOffersTabPromotionState.CANCELLED.state
    }

    /**
     * With no listener the click is dropped.
     */
    override fun onItemClicked(bundle: Bundle?) {
        onItemClickListener?.onItemClick(myOffersTabDictionary, position, bundle)
    }
}

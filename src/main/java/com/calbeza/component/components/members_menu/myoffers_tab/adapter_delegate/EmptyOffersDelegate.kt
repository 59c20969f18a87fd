/*
 * Supplies the divider row of the my-offers list. It claims any item that is a
 * ParcelableDelegateItem, inflates MyOffersDividerBinding for it and binds nothing, so the row
 * shows only what the layout itself holds. Both onBindViewHolder and the holder's onBind are
 * empty. The delegate reports the EMPTY promotion state, the same value NoOffersDelegate reports.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.MyOffersDividerBinding
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import android.os.Bundle

class EmptyOffersDelegate : MyOffersAdapterDelegate() {

    override fun injectLayout(parent: ViewGroup): ViewBinding {
        return MyOffersDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        // Selection is by item type alone; the item's content is never read.
        return items[position] is ParcelableDelegateItem
    }

    override fun getMyOffersViewHolderInstance(binding: ViewBinding): MyOffersViewHolder {
        return EmptyOffersViewHolder(binding as MyOffersDividerBinding)
    }

    /**
     * Left empty, so no item data and no click listener reach the holder.
     */
    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        bundle: Bundle?,
        adapterDataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) { }

    override val promotionState: Int = MyOffersTabPromotionState.EMPTY.state

    inner class EmptyOffersViewHolder(binding: MyOffersDividerBinding) : MyOffersViewHolder(binding) {
        override fun onBind(myOffersTabDictionary: MyOffersTabOffer, myOffersClickListener: MyOffersClickListener?) { }
    }
}

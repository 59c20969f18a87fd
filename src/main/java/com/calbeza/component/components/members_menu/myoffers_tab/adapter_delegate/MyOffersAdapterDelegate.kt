/*
 * Base for adapter delegates that each render My Offers items of one promotion state.
 * isForViewType claims an item only if it is a MyOffersTabOffer whose state matches the subclass's
 * promotionState. onCreateViewHolder inflates the subclass's binding and wraps it in the
 * subclass's holder. onBindViewHolder gives that holder the offer and a BoundClickListener for the
 * current position, and the holder stores both before calling bind().
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer

abstract class MyOffersAdapterDelegate : AdapterDelegate<List<AdapterItem>>() {
    abstract fun getMyOffersViewHolderInstance(binding: ViewBinding): MyOffersViewHolder

    /**
     * For example, a subclass with promotionState 2 accepts an offer whose promotionState is 2 and
     * rejects every other offer and any non-offer item.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val item = items[position]
        return item is MyOffersTabOffer && item.promotionState == this.promotionState
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return getMyOffersViewHolderInstance(injectLayout(parent))
    }

    abstract val promotionState: Int

    abstract fun injectLayout(parent: ViewGroup): ViewBinding

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        layoutManagerSavedState: Bundle?,
        adapterSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Assumes the item at this position is an offer, as isForViewType checks, and that the
        // holder was built by getMyOffersViewHolderInstance; a null item skips binding.
        val item = items[position] as MyOffersTabOffer?

        item?.let {
            (holder as MyOffersViewHolder).onBind(
                it,
                BoundClickListener(
                    it,
                    itemClickListener,
                    position
                )
            )
        }
    }

    /**
     * Inner, so subclass holders can use the owning delegate's members.
     */
    abstract inner class MyOffersViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reading this before the first onBind throws, since it is lateinit.
         */
        lateinit var dictionary: MyOffersTabOffer
        protected var myOffersClickListener: MyOffersClickListener? = null

        open fun bind() {

        }

        /**
         * Fields are assigned before bind() so overrides see the current offer and listener; each
         * rebind replaces both, which keeps the click position current.
         */
        open fun onBind(myOffersTabDictionary: MyOffersTabOffer, myOffersClickListener: MyOffersClickListener?) {
            this.dictionary = myOffersTabDictionary
            this.myOffersClickListener = myOffersClickListener
            bind()
        }
    }

    /**
     * Lets holders report clicks and ask whether cancelling is allowed without holding the offer
     * or its adapter position themselves.
     */
    interface MyOffersClickListener {
        fun onItemClicked(bundle: Bundle?)
        fun isCancelOfferAllowed(): Boolean
    }
}

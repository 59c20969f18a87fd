/*
 * Shows the no-offers row, a message plus a button, and decides where that button leads.
 * onBindViewHolder wraps the offer in a NoOffersClickListener and passes it to the holder through
 * onBind. A tap calls that listener. If the offer has a noOffersLink, the listener hands it to the
 * adapter's ItemClickListener. Otherwise it builds a MYOFFERS_TAB_CLICKED message carrying the
 * root offers page URL.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.MyOffersTabEmptyBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersDictionaryMessage2
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import com.calbeza.component.uiEvents.UIEventMessageType

class NoOffersDelegate : MyOffersAdapterDelegate() {
    override fun injectLayout(parent: ViewGroup): ViewBinding {
        return MyOffersTabEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getMyOffersViewHolderInstance(binding: ViewBinding): MyOffersViewHolder {
        return NoOffersViewHolder(binding as MyOffersTabEmptyBinding)
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        itemClickListener: ItemClickListener?,
        bundle: Bundle?,
        adapterDataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // A null element returns without binding; a non-null element that is not a
        // MyOffersTabOffer makes the cast throw ClassCastException.
        val item = items[position] as MyOffersTabOffer? ?: return
        val viewHolder = holder as MyOffersViewHolder
        // The position is captured so that a later click reports the row it was bound at.
        viewHolder.onBind(item, NoOffersClickListener(item, itemClickListener, position))
    }

    override val promotionState: Int = MyOffersTabPromotionState.EMPTY.state

    private fun openOffersTab() {
        // The URL comes through safe calls, so it is null when the provider or its root page data
        // is absent.
        MyOffersDictionaryMessage2(
            UIEventMessageType.MYOFFERS_TAB_CLICKED,
            AppDepComponent.componentDep.offersWebViewUrlDataProvider?.asRootOffersPageUrlData?.url
        )
    }

    private inner class NoOffersClickListener(
        private val dictionary: MyOffersTabOffer,
        private val onItemClickListener: ItemClickListener?,
        private val position: Int
    ) : MyOffersAdapterDelegate.MyOffersClickListener {

        override fun onItemClicked(bundle: Bundle?) {
            val menuLink = dictionary.noOffersData?.noOffersLink
            // With a link but no ItemClickListener the tap does nothing; openOffersTab runs only
            // when the link is null.
            if (menuLink != null) {
                onItemClickListener?.onItemClick(menuLink, position, bundle)
            } else {
                openOffersTab()
            }
        }

        /**
         * This row never allows cancellation.
         */
        override fun isCancelOfferAllowed(): Boolean {
            return false
        }
    }

    inner class NoOffersViewHolder(val binding: MyOffersTabEmptyBinding) :
        MyOffersViewHolder(binding) {
        override fun bind() {
            super.bind()
            with(binding) {
                textViewNoOffersText.text =
                    root.context.getString(StringResourceIds.members_tab_my_offers_no_content)
                with(buttonNoOffersLink) {
                    text = root.context.getString(StringResourceIds.members_tab_my_offers_view_offers)
                    // The button is shown on every bind, whatever the offer's data.
                    visibility = View.VISIBLE
                    setOnClickListener(::handleNoOffersClick)
                }
            }
        }

        private fun handleNoOffersClick(view: View) {
            // Passes a null bundle, so the ItemClickListener receives null as its bundle argument.
            myOffersClickListener?.onItemClicked(null)
        }
    }
}

/*
 * Renders an expired free-spins offer. The holder points the delegate's shared title and T&C
 * fields at its own views, lets FreeSpinsViewHolder fill them, then writes the expiry-specific
 * text. A tap on the T&C link builds a MyOffersDictionaryMessage2 with the offer's link
 * destination and tags the MY_OFFERS_TC_TAPPED analytics event.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.MyOffersExpiredBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersDictionaryMessage2
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import com.calbeza.component.uiEvents.UIEventMessageType

class ExpiredOffersDelegate : FreeSpinsOffersDelegate() {

    override fun injectLayout(parent: ViewGroup): ViewBinding {
        return MyOffersExpiredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getFreeSpinsViewHolderInstance(binding: ViewBinding): FreeSpinsViewHolder {
        return ExpiredOffersViewHolder(binding as MyOffersExpiredBinding)
    }

    override val promotionState: Int = MyOffersTabPromotionState.EXPIRED.state

    inner class ExpiredOffersViewHolder(binding: MyOffersExpiredBinding) :
        FreeSpinsViewHolder(binding) {

        override val binding: MyOffersExpiredBinding = binding

        override fun bind() {
            // These two assignments must come before super.bind(), which reads the fields to fill
            // the title and the link.
            textViewTitle = binding.textViewTitle
            textViewTCLink = binding.textViewTCLink
            super.bind()
            with(binding) {
                textViewTitle.text = dictionary.title
                textViewTCLink.apply {
                    text = dictionary.tcsLinkText
                    // Replaces the click listener that super.bind() set, so taps reach
                    // handleTcLinkClick rather than the base handler.
                    setOnClickListener(::handleTcLinkClick)
                }
                textViewDesc.text = dictionary.offerExpiredDescription
                // Joins the expired text and the expiry time with one space; for example,
                // "Expired" and "T" give "Expired T".
                textViewExpired.text = dictionary.offerExpiredText
                    .plus(" ")
                    .plus(dictionary.expiryDateTime)
            }
        }

        private fun handleTcLinkClick(view: View) {
            MyOffersDictionaryMessage2(UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_TEXTVIEW_TCLINK, dictionary.tcsLinkDestination)
            AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.MY_OFFERS_TC_TAPPED.tag)
        }
    }
}

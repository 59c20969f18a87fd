/*
 * Renders an unclaimed free-spins offer with a description, a T&C summary, a T&C link and an
 * accept button. Like the expired row, it assigns the shared title and link fields before
 * super.bind(), then fills the rest and adjusts the link's visibility. Tapping accept notifies the
 * holder's click listener and disables the button. It then builds a deposit message or an accept
 * message, depending on showDepositButton.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding
import app.ui.binding.TabUnclaimedBinding
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersDictionaryMessage2
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState
import com.calbeza.component.uiEvents.UIEventMessageType

class UnclaimedOffersDelegate : FreeSpinsOffersDelegate() {

    override fun injectLayout(parent: ViewGroup): ViewBinding {
        return TabUnclaimedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getFreeSpinsViewHolderInstance(binding: ViewBinding): FreeSpinsViewHolder {
        return UnclaimedOffersViewHolder(binding as TabUnclaimedBinding)
    }

    override val promotionState: Int = MyOffersTabPromotionState.UNCLAIMED.state

    inner class UnclaimedOffersViewHolder(binding: TabUnclaimedBinding) :
        FreeSpinsViewHolder(binding) {

        override val binding: TabUnclaimedBinding = binding

        override fun bind() {
            textViewTitle = binding.textViewTitle
            textViewTCLink = binding.textViewTCLink
            super.bind()
            with(binding) {
                textViewDesc.text = dictionary.notClaimedDescription
                textViewTCSummary.text = dictionary.tcsSummary
                with(buttonAccept) {
                    // The deposit string is used only when there is no claim text and a deposit is
                    // offered. Otherwise the claim text is used as is, so a null claim text with
                    // showDepositButton false gives the button null text.
                    text = if (dictionary.claimButtonText == null && dictionary.showDepositButton)
                        itemView.context.resources.getString(StringResourceIds.deposit)
                    else dictionary.claimButtonText
                    // Re-enabled on each bind, because a tap disables it.
                    isEnabled = true
                    setOnClickListener { handleAcceptClick(this, it) }
                }
            }
            adjustTCLink()
        }

        // Hides the T&C link when its text is empty; otherwise shows it and drops the summary's bottom margin.
        private fun adjustTCLink() {
            // Only an empty string hides the link; a null tcsLinkText goes to the visible branch,
            // where the link is shown with null text.
            val isTcsLinkTextEmpty = dictionary.tcsLinkText?.isEmpty() == true
            if (isTcsLinkTextEmpty) {
                binding.textViewTCLink.visibility = View.GONE
            } else {
                val params = binding.textViewTCSummary.layoutParams as LinearLayout.LayoutParams
                // The margin change is made on the view's existing params object in place.
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0)
                binding.textViewTCLink.apply {
                    text = dictionary.tcsLinkText
                    visibility = View.VISIBLE
                }
            }
        }

        private fun handleAcceptClick(
            button: AppCompatButton,
            view: View
        ) {
            val listener = myOffersClickListener
            // Without a listener the tap does nothing: the button stays enabled and no message is
            // built.
            if (listener != null) {
                listener.onItemClicked(null)
                // Disabling the button stops repeat taps until the next bind turns it back on.
                button.isEnabled = false
                if (dictionary.showDepositButton) {
                    MyOffersDictionaryMessage2(UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_DEPOSIT_CLICKED)
                } else {
                    MyOffersDictionaryMessage2(UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_ACCEPT_CLICKED, dictionary)
                }
            }
        }
    }
}

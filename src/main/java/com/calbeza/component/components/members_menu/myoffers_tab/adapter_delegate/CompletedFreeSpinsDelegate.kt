/*
 * Renders a completed free-spins offer. The delegate inflates MyOffersTabCompletedBinding, and its
 * holder fills the shared title and T&C fields before the base bind, then sets the completion
 * texts and the visibility of the T&C link.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.MyOffersTabCompletedBinding

import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState

class CompletedFreeSpinsDelegate : FreeSpinsOffersDelegate() {

	override fun getFreeSpinsViewHolderInstance(binding: androidx.viewbinding.ViewBinding): FreeSpinsViewHolder = CompletedFreeSpinsViewHolder(binding as MyOffersTabCompletedBinding)
	override val promotionState: Int = MyOffersTabPromotionState.COMPLETED.state

	override fun injectLayout(parent: ViewGroup): androidx.viewbinding.ViewBinding {
		return MyOffersTabCompletedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
	}

	inner class CompletedFreeSpinsViewHolder(
		override val binding: MyOffersTabCompletedBinding
	) : FreeSpinsViewHolder(binding) {

		private fun adjustTCLink() {
			// Visibility changes only when tcsLinkText is non-null, and an empty text hides the
			// link. A null text leaves the link as the base bind or an earlier row left it.
			dictionary.tcsLinkText?.let { tcLink ->
				binding.textViewTCLink.visibility = if (tcLink.isNullOrEmpty()) View.GONE else View.VISIBLE
			}
		}

		override fun bind() {
			this@CompletedFreeSpinsDelegate.textViewTitle = binding.textViewTitle
			this@CompletedFreeSpinsDelegate.textViewTCLink = binding.textViewTCLink

			super.bind()

			binding.textViewDesc.text = dictionary.offerCompletedDescription
			binding.textViewOC.text = dictionary.offerCompletedText
			adjustTCLink()
		}
	}
}

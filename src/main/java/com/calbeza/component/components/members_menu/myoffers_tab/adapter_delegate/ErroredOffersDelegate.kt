/*
 * Shows the error row of the my-offers list by inflating MyOffersTabErrorBinding and wrapping it
 * in a holder that adds nothing to MyOffersViewHolder, so all binding is left to the base class.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.MyOffersTabErrorBinding
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState

class ErroredOffersDelegate : MyOffersAdapterDelegate() {
    override fun injectLayout(parent: ViewGroup): ViewBinding {
        return MyOffersTabErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun getMyOffersViewHolderInstance(binding: ViewBinding): MyOffersViewHolder {
        return ErroredOffersViewHolder(binding as MyOffersTabErrorBinding)
    }

    /**
     * Ties this delegate to the ERRORED promotion state.
     */
    override val promotionState: Int = MyOffersTabPromotionState.ERRORED.state

    inner class ErroredOffersViewHolder(binding: MyOffersTabErrorBinding) :
        MyOffersViewHolder(binding)
}

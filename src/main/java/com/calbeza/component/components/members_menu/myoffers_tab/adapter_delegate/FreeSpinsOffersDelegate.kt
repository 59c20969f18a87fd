/*
 * Shared base for free-spins rows. It routes holder creation to getFreeSpinsViewHolderInstance,
 * and its holder fills a title and a T&C link from the bound offer. Subclass holders choose which
 * views those are by assigning the two delegate fields before they call bind().
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersDictionaryMessage2
import com.calbeza.component.uiEvents.UIEventMessageType

abstract class FreeSpinsOffersDelegate : MyOffersAdapterDelegate() {

    /**
     * These live on the delegate, not the holder, so every holder shares them. They keep whatever
     * views the last bound holder assigned and stay null until one does.
     */
    var textViewTitle: TextView? = null
    var textViewTCLink: TextView? = null

    override fun getMyOffersViewHolderInstance(binding: ViewBinding): MyOffersViewHolder {
        return getFreeSpinsViewHolderInstance(binding)
    }

    abstract fun getFreeSpinsViewHolderInstance(binding: ViewBinding): FreeSpinsViewHolder

    abstract inner class FreeSpinsViewHolder(open val binding: ViewBinding) : MyOffersViewHolder(binding) {

        override fun bind() {
            super.bind()
            textViewTitle?.text = dictionary.title

            textViewTCLink?.apply {
                text = dictionary.tcsLinkText
                setOnClickListener(::handleFreeSpinsTcLinkClick)
            }
        }

        private fun handleFreeSpinsTcLinkClick(view: View) {
            MyOffersDictionaryMessage2(UIEventMessageType.MYOFFERS_TAB_FREESPINS_ADAPTER_TEXTVIEW_TCLINK, dictionary.tcsLinkDestination ?: "")
            AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.MY_OFFERS_TC_TAPPED.tag)
        }
    }
}

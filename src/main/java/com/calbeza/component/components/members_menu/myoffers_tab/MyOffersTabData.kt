package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcelable

import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.feeds.MenuLink

interface MyOffersTabData : AdapterItem, Parcelable {

    var noOffersLink: MenuLink?

    var noOffersText: String?

    var shouldUpdateClaimed: Boolean

    fun removeDictionary(item: AdapterItem)

    /**
     * Shared stateless holder of the key under which the claimed flag travels.
     */
    companion object {
        const val UPDATE_CLAIMED = "UPDATE_CLAIMED_KEY"
    }
}

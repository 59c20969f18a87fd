/*
 * Presents a nullable list of menu links as a MembersMenuDataSource: fresh AdapterItem list, empty
 * parameters, zero counts.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.feeds.MenuLink

class MenuLinksDataSet(private val menuLinks: List<MenuLink?>?) : MembersMenuDataSource {

    override fun getParameters(): Bundle =
        Bundle()

    override fun <T> getDataSet(): MutableList<AdapterItem?> {
        val result: MutableList<AdapterItem?> = ArrayList()
        // A null or empty list yields an empty result, while null entries inside the list are
        // copied unchanged.
        if (menuLinks != null && menuLinks.isNotEmpty()) {
            for (link in menuLinks) {
                result.add(link)
            }
        }
        return result
    }

    override fun getMyOffersAvailableCount(): Int {
        return 0
    }

    override fun getUnreadMessageCount(): Int {
        return 0
    }
}

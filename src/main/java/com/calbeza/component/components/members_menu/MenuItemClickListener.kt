/*
 * Routes taps on menu rows. Rows the provider accepts as valid either open the cancel-offer dialog
 * or show the fragment's progress bar. Any other row is treated as a link: the menu closes first
 * and opens the link once the close animation ends.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import com.calbeza.component.adapter_framework.DisplayableItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersCancelFragment
import membersmenu.handleLink

class MenuItemClickListener(private val fragment: MembersMenuFragment) : ItemClickListener {
    override fun onItemClick(clickedItem: DisplayableItem, selectedPosition: Int, parameters: Bundle?) {
        if (fragment.provider?.isValidItem(clickedItem) == true) {
            onValidItem(clickedItem, parameters)
        } else {
            onInvalidItem(clickedItem, parameters)
        }
    }

    fun onValidItem(clickedItem: DisplayableItem, parameters: Bundle?) {
        if (fragment.provider?.shouldShowMyOffersCancelDialog(clickedItem, parameters) == true) {
            MyOffersCancelFragment.show(parameters)
        } else {
            fragment.setProgressBarVisible(true)
        }
    }

    fun onInvalidItem(clickedItem: DisplayableItem, parameters: Bundle?) {
        // Rows that are not valid must be MenuLink, otherwise this cast throws.
        val menuLink = clickedItem as MenuLink
        // The value is -1 only when no bundle is passed; a bundle without this key yields 0.
        val viewId = parameters?.getInt("BUNDLE_KEY_VIEW_ID") ?: -1

        fragment.closeMenu {
            openMenuLink(menuLink, viewId)
        }
    }

    companion object {
        private fun openMenuLink(menuLink: MenuLink, viewId: Int) {
            val linkUrl = MenuLink.getUrl(menuLink.url)
            handleLink(linkUrl, menuLink.type,viewId)
        }
    }
}

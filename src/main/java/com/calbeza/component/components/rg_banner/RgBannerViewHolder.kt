/*
 * Binds an RgBanner into a Compose view inside a RecyclerView row, passing the user's sign-in
 * state and two link callbacks to RgBannerContainer.
 */
package com.calbeza.component.components.rg_banner

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RgBannerViewHolderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.enums.LinkType
import membersmenu.handleLink

class RgBannerViewHolder(
    val binding: RgBannerViewHolderBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Checked on every bind; a missing user-constants dependency counts as not authenticated.
     */
    private fun isAuthenticated(): Boolean =
        AppDepComponent.componentDep.userConstantsInterface?.isUserAuthenticated() ?: false

    fun bind(
        rgBannerDisplayableItem: RgBanner
    ) {
        // setContent replaces the previous composition, so a recycled holder shows only the latest
        // banner.
        binding.rgBannerComposeView.setContent {
            RgBannerContainer(
                isAuthenticated(),
                rgBannerDisplayableItem,
                { urlToFollow -> handleLink(urlToFollow, linkType = LinkType.LINK_TYPE_UNKNOWN)},
                { handleLink(rgBannerDisplayableItem.rgBannerActionButton.finalPageUrl, linkType = LinkType.LINK_TYPE_UNKNOWN) }
            )
        }
    }
}

/*
 * Holds the text, image and styling values for one incentive banner, most of which default to an
 * empty string, and gives the adapter framework its order value as the display order.
 */
package com.calbeza.component.components.incentive_banner

import com.calbeza.component.adapter_framework.OrderedAdapterItem

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, so changing one
 * of the var fields also changes equality.
 */
data class IncentiveDisplayableItem(
    val gameToken:String = "",
    val hideBannerWhenPlayed: Boolean? = true,
    var promoText: String = "",
    var playAgainText: String? = "",
    var localPlayAgainTime: String? = "",
    var playBtnText: String = "",
    val backgroundImage: String? = "",
    val splashImage: String? = "",
    val logoImage: String? = "",
    val characterLeftImage: String? = "",
    val characterRightImage: String? = "",
    val order: Int = 0,
    var videoBackground: String? = "",
    var bannerStyle: String? = "",
    var termsAndConditionsText: String? = null,
    var termsAndConditionsLinkUrl: String? = null,
    var termsAndConditionsLinkText: String? = null,
    var isPlayable: Boolean = true
) : OrderedAdapterItem{
    /**
     * Items left at the default order of 0 tie here.
     */
    override val displayOrder: Int
        get() = order
}

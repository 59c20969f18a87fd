/*
 * Holds the display state of a new-player offer as an ordered adapter item: nullable text and
 * image strings, visibility and clickability flags, and an order value it reports as its display
 * order.
 */
package com.calbeza.component.components.newplayeroffer

import com.calbeza.component.adapter_framework.OrderedAdapterItem

/**
 * As a data class, equality, hashCode and copy cover every constructor property, so changing any
 * var changes equality; strings default to empty but may be null, and only isTopBanner defaults to
 * true.
 */
data class NewPlayerOfferDisplayableItem (
    var isTopBanner        : Boolean   = true,
    var order              : Int       = 0,
    var backgroundImage    : String?   = "",
    var logoImage          : String?   = "",
    var headerText         : String?   = "",
    var winHeader          : String?   = "",
    var remainingText      : String?   = "",
    var revealAmount       : String?   = "",
    var revealText         : String?   = "",
    var buttonImageFirst   : String?   = "",
    var buttonImageSecond  : String?   = "",
    var buttonImageThird   : String?   = "",
    var nextTryHeader      : String?   = "",
    var nextToGoText       : String?   = "",
    var loginText          : String?   = "",
    var termsAndConditionsLinkText   : String?   = "",
    var termsAndConditionsLinkUrl    : String?   = "",
    var termsAndConditionsText    : String?   = "",
    var languageCultureName : String?   = "",
    var loginBtnVisible     : Boolean   = false,
    var winVisibility       : Boolean   = false,
    var itemsClickable      : Boolean   = false,
    var freeSpinsClaim      : String?   = "",
    var freeSpinsRemaining  : String?   = "",
    var nextToGoValue       : String?   = "",
    var claimByValue        : String?   = "",
    var bannerVisible       : Boolean   = false
) : OrderedAdapterItem {
    /**
     * Read from order on every access, so setting order = 3 afterwards makes displayOrder return
     * 3.
     */
    override val displayOrder: Int
        get() = order
}

package com.calbeza.component.components.members_menu.myoffers_tab

interface MyOffersTabView {

    val myOffersTabClaimActionData: DictionaryRequestAction?

    fun sendMyOffersTabClaimActionRequest(data: MyOffersTabOffer)

    fun sendMyOffersTabCancelActionRequest(component: MyOffersTabOffer)

    /**
     * Boxed Integer, unlike the presenter's int; unboxing a null value throws
     * NullPointerException.
     */
    val myOffersTabAvailableCount: Int?

    fun sendMyOffersTabDataRequest(silent: Boolean)

    val myOffersTabData: MyOffersTabData?
}

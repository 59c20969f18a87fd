package com.calbeza.component.components.offers

import android.os.Parcelable

import com.calbeza.component.enums.OfferDataSource

interface OfferList : Parcelable {
    var dataSource: OfferDataSource?

    val firstOffer: Offer?

    val offerDictionaryList: MutableList<Offer>?

    fun remove(component: Offer)

    /**
     * Boxed Integer. Unboxing it to int throws if it is null.
     */
    val size: Int?
}

/*
 * Holds a feed's offer list and the source it came from, exposes the list through OfferList, and
 * writes both to a Parcel. firstOffer and size count only offers whose isDepositMatched equals
 * false, while remove works on the whole list.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.enums.OfferDataSource
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

data class OfferData(
    @field:SerializedName("offers")
    override var offerDictionaryList: MutableList<Offer>? = mutableListOf(),
    override var dataSource: OfferDataSource? = null
) : BaseFeedData(), OfferList {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null list writes only 0; otherwise it writes 1, the count, and then each offer
            // inline, so createFromParcel can rebuild them one by one.
            offerDictionaryList?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { offer -> offer.writeToParcel(parcel, flags) }
            } ?: writeInt(0)
            // The source travels by enum name and is restored with valueOf, which throws if no
            // entry has that name.
            dataSource?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null when the list is null or has no offer with isDepositMatched equal to false.
     */
    override val firstOffer: Offer? get() = offerDictionaryList?.filter { it.isDepositMatched == false }?.getOrNull(0)

    /**
     * Null for a null list; otherwise a list of three offers with one matched gives 2.
     */
    override val size: Int? get() = offerDictionaryList?.filter { it.isDepositMatched == false }?.size

    override fun remove(offerDictionary: Offer) {
        offerDictionaryList?.remove(offerDictionary)
    }

    companion object CREATOR : Parcelable.Creator<OfferData> {
        override fun createFromParcel(parcel: Parcel): OfferData {
            return OfferData(
                if (parcel.readInt() == 0) null else mutableListOf<Offer>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) add(Offer.CREATOR.createFromParcel(parcel))
                },
                if (parcel.readInt() == 0) null else OfferDataSource.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<OfferData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a list of offers plus an image base path and an optional data source, filled by Gson
 * through the SerializedName keys and passed between components as a Parcelable. writeToParcel
 * writes the base path, then the list as a presence flag, a count and each offer, then the data
 * source as a presence flag and an enum name. The creator reads these back in that order.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.enums.OfferDataSource
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class OfferList2(
    @SerializedName("base_image_path")
    var baseImagePath: String? = null,
    @SerializedName("modals")
    override var offerDictionaryList: MutableList<Offer>? = ArrayList(),
    override var dataSource: OfferDataSource? = null
) : BaseFeedData(), OfferList {

    /**
     * Does nothing when the list is null; otherwise it removes the first element equal to the
     * given offer.
     */
    override fun remove(offerDictionary: Offer) {
        offerDictionaryList?.remove(offerDictionary)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(baseImagePath)
            if (offerDictionaryList == null) {
                writeInt(0)
            } else {
                // Inside run the receiver is the list, but writeInt has no match on the list and
                // resolves to the enclosing Parcel, so the flag and the count go to the parcel.
                offerDictionaryList?.run {
                    writeInt(1)
                    writeInt(this.size)
                    this.forEach { offer ->
                        offer.writeToParcel(out, flags)
                    }
                }
            }

            if (dataSource == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(dataSource!!.name)
            }
        }
    }

    /**
     * Null both when the list is null and when it is empty.
     */
    override val firstOffer: Offer?
        get() = offerDictionaryList?.getOrNull(0)

    // the number of offers whose isDepositMatched is false
    override val size: Int?
        get() = offerDictionaryList?.filter {
            // Returns null rather than 0 when the list itself is null; for example, three offers
            // with one false flag give 1.
            it.isDepositMatched == false
        }?.size

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferList2> = OfferListCreator()

        class OfferListCreator : Parcelable.Creator<OfferList2> {
            override fun createFromParcel(parcel: Parcel): OfferList2 {
                // Kotlin evaluates these arguments left to right, so the three groups of parcel
                // reads run in the order they were written.
                return OfferList2(parcel.run {
                    readString()
                }, parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        // The count written before the offers sizes the list and sets how many
                        // Offer records are read next.
                        val size: Int = readInt()
                        val list: MutableList<Offer> = ArrayList(size)

                        repeat(size) {
                            list.add(Offer.CREATOR.createFromParcel(this))
                        }
                        list
                    }
                },
                    parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // OfferDataSource constant.
                        OfferDataSource.valueOf(readString()!!)
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<OfferList2?> = arrayOfNulls(size)
        }
    }
}

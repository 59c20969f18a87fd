/*
 * Carries an offer's category, type, id and token. Gson maps the fields by their JSON names, and
 * the class can also pass through an Android Parcel. The writer and CREATOR handle the fields in
 * one fixed order, so both must be changed together.
 */
package com.calbeza.component.components.offers

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OfferActionRequestData(
    @SerializedName("offer_category") val offerCategory: String? = null,
    @SerializedName("offer_type") val offerType: Int? = null,
    @SerializedName("offer_id") val offerId: Int? = null,
    @SerializedName("offer_token") val offerToken: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(offerCategory)
            // A nullable Int is written as a presence flag and then its value: offerType 5 writes
            // 1 then 5, while null writes only 0.
            offerType?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            offerId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(offerToken)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OfferActionRequestData> {
        override fun createFromParcel(parcel: Parcel): OfferActionRequestData {
            // Each nullable Int reads its flag first and reads a value only when the flag is
            // nonzero, matching the writer.
            return OfferActionRequestData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OfferActionRequestData?> {
            return arrayOfNulls(size)
        }
    }
}

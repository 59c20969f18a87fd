/*
 * Carries a regulatory toast's title, closing text, countdown start, detail and detail value
 * across Bundles as a Parcelable. createBundle stores the model under a fixed key.
 * getRegulatoryToastModelFromBundle reads it back from that key, and the creator rebuilds it from
 * the parcel.
 */
package com.calbeza.component.components.regulatory_toasts

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class RegulatoryToastModel(
    var title: String? = null,
    var closingIn: String? = null,
    var countDownStart: Int = 0,
    var detail: String? = null,
    var detailValue: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in this order, and createFromParcel must read them in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(closingIn)
        parcel.writeInt(countDownStart)
        parcel.writeString(detail)
        parcel.writeString(detailValue)
    }

    companion object {

        val REGULATORY_TOAST_MODEL_KEY = "REGULATORY_TOAST_MODEL_KEY"

        /**
         * Returns null for a null bundle or when nothing is stored under the key.
         */
        fun getRegulatoryToastModelFromBundle(bundle: Bundle?): RegulatoryToastModel? {
            return bundle?.getParcelable(REGULATORY_TOAST_MODEL_KEY)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RegulatoryToastModel> = RegulatoryToastModelCreator()
    }

    class RegulatoryToastModelCreator : Parcelable.Creator<RegulatoryToastModel> {
        override fun createFromParcel(parcel: Parcel): RegulatoryToastModel {
            return RegulatoryToastModel(
                title = parcel.readString(),
                closingIn = parcel.readString(),
                countDownStart = parcel.readInt(),
                detail = parcel.readString(),
                detailValue = parcel.readString()
            )
        }

        /**
         * Required by the Creator contract. Returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<RegulatoryToastModel?> {
            return arrayOfNulls(size)
        }
    }

    fun createBundle(): Bundle {
        return Bundle().apply {
            putParcelable(REGULATORY_TOAST_MODEL_KEY, this@RegulatoryToastModel)
        }
    }
}

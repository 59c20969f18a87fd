/*
 * Wraps a single optional available balance string, mapped to a JSON key and made Parcelable.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StartSessionData (
    @SerializedName("available_balance") var availableBalance: String? = null
): Parcelable {

    override fun writeToParcel( parcel: Parcel, flags: Int) {
        // Writing the one string is the whole Parcel layout, so a null balance is passed through
        // unchanged.
        parcel.writeString(availableBalance)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StartSessionData> {
        /**
         * Reads back the single string written by writeToParcel.
         */
        override fun createFromParcel( parcel: Parcel): StartSessionData = StartSessionData(parcel.readString())

        override fun newArray(size: Int): Array<StartSessionData?> =  arrayOfNulls(size)
    }
}

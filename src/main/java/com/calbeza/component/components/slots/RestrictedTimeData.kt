/*
 * Holds a restriction text and a next playable date, both nullable strings as Gson reads them, and
 * parcels them as two strings in fixed order.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RestrictedTimeData  (
    @SerializedName("restriction") var restriction: String? = null,
    @SerializedName("next_playable_date") var nextPlayableDate: String? = null
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(restriction)
        out.writeString(nextPlayableDate)
    }

    class RestrictedTimeDataCreator : Parcelable.Creator<RestrictedTimeData> {
        /**
         * Arguments are read in the order they were written, restriction first; a null written by
         * writeString comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = RestrictedTimeData(parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<RestrictedTimeData>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RestrictedTimeData> = RestrictedTimeDataCreator()
    }
}

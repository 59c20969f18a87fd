/*
 * Holds the four texts of the TeltaRa opt-out prompt and parcels them as four strings in a fixed
 * order.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

data class TeltaRaOptOutUiData(
    val title: String,
    val body: String,
    val yesText: String,
    val noText: String
) : Parcelable {
    /**
     * Reads title, body, yesText and noText in the order writeToParcel writes them; the !! makes a
     * null string in the parcel throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(yesText)
        parcel.writeString(noText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeltaRaOptOutUiData> {
        override fun createFromParcel(parcel: Parcel): TeltaRaOptOutUiData {
            return TeltaRaOptOutUiData(parcel)
        }

        override fun newArray(size: Int): Array<TeltaRaOptOutUiData?> {
            return arrayOfNulls(size)
        }
    }


}

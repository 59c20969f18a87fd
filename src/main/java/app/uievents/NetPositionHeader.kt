/*
 * Wraps an optional timer image string and passes it through a Parcel as a single string entry,
 * which may be null.
 */
package app.uievents

import android.os.Parcel
import android.os.Parcelable

data class NetPositionHeader(internal var timerImage:String? = null) : Parcelable{

    /**
     * Reads back the one string written by writeToParcel, so the two must stay in step.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timerImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetPositionHeader> {
        override fun createFromParcel(parcel: Parcel): NetPositionHeader {
            return NetPositionHeader(parcel)
        }

        override fun newArray(size: Int): Array<NetPositionHeader?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds an optional session duration and net position amount from the feed and writes them to a
 * Parcel. Each value is preceded by an int presence marker so that null survives the round trip.
 */
package app.uievents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class NetPositionData(
        @SerializedName("sd") var sessionDuration: Int? = null,
        @SerializedName("np") var netPosition: Double? = null) : BaseFeedData(), Parcelable {


    /**
     * Reads in the same order writeToParcel writes: the marker and then the value for duration,
     * followed by the marker and then the value for net position. A zero marker leaves the field
     * null and skips reading a value.
     */
    private constructor(parcel: Parcel) : this(
            if(parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The elvis branch runs only when the field is null, because let returns the Unit of
        // writeInt. For example, duration 30 with a null net position writes 1, 30, 0.
        sessionDuration?.let {

            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        netPosition?.let {

            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetPositionData> {
        override fun createFromParcel(parcel: Parcel): NetPositionData {
            return NetPositionData(parcel)
        }

        override fun newArray(size: Int): Array<NetPositionData?> {
            return arrayOfNulls(size)
        }
    }
}

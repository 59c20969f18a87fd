/*
 * Holds day, week and month limit values, read by Gson from the JSON keys "d", "w" and "m" and
 * passed between components as a Parcelable.
 */
package app.events

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TimeLimit(
    @SerializedName("d")
    var day:Int = 0,
    @SerializedName("w")
    var week:Int = 0,
    @SerializedName("m")
    var month:Int = 0
): Parcelable{

    /**
     * Writes day, week and month in this order, and createFromParcel reads them back positionally
     * in the same order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(day)
        writeInt(week)
        writeInt(month)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<TimeLimit> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            TimeLimit(readInt(),readInt(),readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<TimeLimit>(size)
    }
}

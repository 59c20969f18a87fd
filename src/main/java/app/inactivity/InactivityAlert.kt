/*
 * Holds inactivity-alert feed data, the seconds until the next alert and an end time string,
 * filled from JSON by the serialized names and carried between Android components as a Parcelable.
 */
package app.inactivity

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class InactivityAlert(
        @SerializedName("seconds_until_next_alert")
        var secondsUntilNextAlert: Int = 0,
        @SerializedName("end_time")
        var endTime: String = "") : BaseFeedData(), Parcelable {

    internal class InactivityAlertCreator : Parcelable.Creator<InactivityAlert> {

        /**
         * Reads the fields in the order writeToParcel writes them, int then string; the !! throws
         * if the string slot holds null.
         */
        override fun createFromParcel(source: Parcel): InactivityAlert =
                InactivityAlert(source.readInt(), source.readString()!!)

        override fun newArray(size: Int): Array<InactivityAlert?> = arrayOfNulls(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InactivityAlert> = InactivityAlertCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(secondsUntilNextAlert)
            writeString(endTime)
        }
    }

}

/*
 * Carries the server's date-time text, its format and its time zone as nullable strings, and
 * writes them to a Parcel so the value can travel inside event messages.
 */
package app.datetime

import android.os.Parcel
import android.os.Parcelable

data class DateTimeDictionary(var dateTime: String? = null, var format: String? = null, var timeZone : String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateTime)
        dest.writeString(format)
        dest.writeString(timeZone)
    }

    companion object CREATOR : Parcelable.Creator<DateTimeDictionary> {
        override fun createFromParcel(parcel: Parcel): DateTimeDictionary {
            // Reads the three strings back in the same order writeToParcel wrote them; reordering
            // either side would swap the fields.
            return DateTimeDictionary(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DateTimeDictionary?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds an optional event name and event id under JSON keys for Gson, and makes them Parcelable.
 * The Parcel layout is the string first, then the flagged id.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionUpdateRequestData(
    @SerializedName("event_name")var eventName: String? = null,
    @SerializedName("event_id")var eventId: Int? = null
) : Parcelable {

    // The nullable event id is written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel( parcel: Parcel, flags: Int) {
        parcel.writeString(eventName)
        // For example, an id of 7 writes 1 then 7, while null writes a single 0.
        eventId?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SessionUpdateRequestData> {
        override fun createFromParcel( parcel: Parcel): SessionUpdateRequestData {
            // Reads back in write order: the name, then the flag, then the id only if the flag is
            // nonzero.
            return SessionUpdateRequestData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SessionUpdateRequestData?> {
            return arrayOfNulls(size)
        }
    }
}

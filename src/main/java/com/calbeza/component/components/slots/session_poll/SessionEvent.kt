/*
 * Carries a named, numbered event with an optional nested MessageData payload, and writes it to
 * and rebuilds it from an Android Parcel. SessionEventCreator must read in the same order
 * writeToParcel writes: name, id, a 0/1 presence flag, then the payload only when the flag is 1.
 * The Gson annotations map the JSON keys name, id and session onto the constructor properties.
 */
package com.calbeza.component.components.slots.session_poll

import android.os.Parcel
import android.os.Parcelable
import app.session.MessageData
import com.google.gson.annotations.SerializedName

class SessionEvent(@SerializedName("name") var name: String = "",
                   @SerializedName("id") var id: Int = -1,
                   @SerializedName("session") var session: MessageData? = null) : Parcelable {

    enum class EventTypes(val type : String) {
        SessionActivityWarning("session_activity"),
        BalanceLimitWarning("balance_limit"),
        NoGameSessionWarning("session_not_found"),
        SessionExpiringWarning("session_expiry"),
        SessionEndedWarning("session_ended"),
        UpdateBalance("balance"),
        UpdateClock("clock")
    }

    /**
     * Joins name and id with no separator, so name "clock" with id 7 gives "clock7".
     */
    val uuid get() = "$name$id"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(id)
        // The flag tells the reader whether payload data follows; a null session writes only the
        // 0.
        if (session == null) out.writeInt(0) else {
            out.writeInt(1)
            session?.writeToParcel(out, flags)
        }
    }

    class SessionEventCreator : Parcelable.Creator<SessionEvent> {
        override fun createFromParcel(parcel: Parcel): SessionEvent {
            // Reads mirror the write order exactly; readString()!! throws if the parcel holds a
            // null string at that spot.
            return SessionEvent(parcel.readString()!!, parcel.readInt(),
                    if(parcel.readInt() == 0) null else MessageData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SessionEvent?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionEvent> = SessionEventCreator()
    }
}

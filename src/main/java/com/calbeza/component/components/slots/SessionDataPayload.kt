/*
 * Wraps one optional SessionSummary read from the "summary" key and parcels it behind a presence
 * marker, so a missing summary survives the round trip as null.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class SessionDataPayload(@SerializedName("summary") var sessionDataPayload: SessionSummary? = null): BaseFeedData(), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 and then the summary's own fields, or just 0; createFromParcel reads that int
        // first to decide whether SessionSummary.CREATOR may consume the bytes that follow.
        if (sessionDataPayload == null) out.writeInt(0) else {
            out.writeInt(1)
            sessionDataPayload?.writeToParcel(out, flags)
        }
    }

    class SessionDataPayloadCreator : Parcelable.Creator<SessionDataPayload> {
        override fun createFromParcel(parcel: Parcel) = SessionDataPayload(
            if (parcel.readInt() != 0) SessionSummary.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<SessionDataPayload>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SessionDataPayload> = SessionDataPayloadCreator()
    }
}

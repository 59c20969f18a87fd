/*
 * Carries the responsible-gambling flags and optional start-session and restricted-time details
 * that Gson fills from snake_case keys, and moves them between Android components as a Parcelable.
 * writeToParcel and the creator must walk the fields in one fixed order: the three booleans as
 * ints, then, for each nested object, a presence int followed by that object's own fields.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class ResponsibleGamblingData(
    @SerializedName("show_responsible_gambling") var showResponsibleGambling: Boolean = false,
    @SerializedName("show_start_session") var showStartSession: Boolean = false,
    @SerializedName("show_restricted_time") var showRestrictedTime: Boolean = false,
    @SerializedName("start_session_data") var startSessionData: StartSessionData? = null,
    @SerializedName("restricted_time_data") var restrictedTimeData: RestrictedTimeData? = null
): BaseFeedData(), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showResponsibleGambling) 1 else 0)
        out.writeInt(if (showStartSession) 1 else 0)
        out.writeInt(if (showRestrictedTime) 1 else 0)
        // A 0 marks null so the reader skips the nested read; for example, with only
        // restrictedTimeData set, the parcel holds the three flag ints, then 0, then 1 and the two
        // restricted-time strings.
        if (startSessionData == null) out.writeInt(0) else {
            out.writeInt(1)
            startSessionData?.writeToParcel(out, flags)
        }
        if (restrictedTimeData == null) out.writeInt(0) else {
            out.writeInt(1)
            restrictedTimeData?.writeToParcel(out, flags)
        }
    }

    /**
     * Reads in the same order writeToParcel wrote, and any non-zero int counts as true.
     */
    class ResponsibleGamblingDataCreator : Parcelable.Creator<ResponsibleGamblingData> {
        override fun createFromParcel(parcel: Parcel) = ResponsibleGamblingData(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) StartSessionData.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) RestrictedTimeData.CREATOR.createFromParcel(parcel) else null
        )
        override fun newArray(size: Int) = arrayOfNulls<ResponsibleGamblingData>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResponsibleGamblingData> = ResponsibleGamblingDataCreator()
    }
}

package com.calbeza.component.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The logged-in player's details from the user-data service; the session request reads from its
 * payload whether notifications must be shown once balances are in, and the session time left
 * under a session limit (absent when the player has none).
 */
open class UserDetailsData(
    @SerializedName("notifications_required")
    var notificationsRequired: Boolean = false,
    @SerializedName("remaining_session_time")
    var remainingSessionTime: Int? = null
) : BaseFeedData(), Parcelable {

    override val dataPayload: Bundle
        get() = super.dataPayload.apply {
            putBoolean(NOTIFICATIONS_REQUIRED, notificationsRequired)
            remainingSessionTime?.let { putInt(REMAINING_SESSION_TIME, it) }
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (notificationsRequired) 1 else 0)
        out.writeInt(if (remainingSessionTime == null) 0 else 1)
        remainingSessionTime?.let { out.writeInt(it) }
    }

    companion object {
        const val NOTIFICATIONS_REQUIRED = "NOTIFICATIONS_REQUIRED"
        const val REMAINING_SESSION_TIME = "REMAINING_SESSION_TIME"

        @JvmField
        val CREATOR: Parcelable.Creator<UserDetailsData> = object : Parcelable.Creator<UserDetailsData> {
            override fun createFromParcel(parcel: Parcel) = UserDetailsData(parcel.readInt() == 1, if (parcel.readInt() == 0) null else parcel.readInt())
            override fun newArray(size: Int): Array<UserDetailsData?> = arrayOfNulls(size)
        }
    }
}

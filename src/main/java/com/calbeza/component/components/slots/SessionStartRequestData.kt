/*
 * Holds five optional values under fixed JSON key names for Gson and makes them Parcelable, so
 * they can travel in a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order and with the same encoding, because a Parcel is read back in sequence with no
 * field names.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionStartRequestData(
    @SerializedName("session_duration_mins")
    var sessionDurationMins: Int? = null,
    @SerializedName("activity_reminder_interval_mins")
    var activityReminderIntervalMins: Int? = null,
    @SerializedName("transfer_amount")
    var transferAmount: String? = null,
    @SerializedName("cooloff_duration_mins")
    var coolOffDurationMins: Int? = null,
    @SerializedName("product_id")
    var productId: Int? = null
) : Parcelable {

    // Nullable ints are written as a presence flag (0 or 1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The also block returns its non-null receiver, so the elvis branch runs only when the
        // field is null. For example, 30 writes 1 then 30, while null writes a single 0.
        sessionDurationMins?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        activityReminderIntervalMins?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // The string is written with no presence flag, since writeString can store null and
        // readString gives it back as null.
        parcel.writeString(transferAmount)
        coolOffDurationMins?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        productId?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionStartRequestData> {
        override fun createFromParcel(parcel: Parcel): SessionStartRequestData {
            // Arguments are read in constructor order, matching the writes: for each int, a flag
            // and then a value only if the flag is nonzero, with the string third. Changing the
            // order on either side shifts every later read.
            return SessionStartRequestData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SessionStartRequestData?> {
            return arrayOfNulls(size)
        }
    }
}

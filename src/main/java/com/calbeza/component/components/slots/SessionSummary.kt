/*
 * Session totals (staked, returned and balance) read from the feed as nullable floats and
 * parcelled with a presence int ahead of each value, so nulls round-trip.
 */
package com.calbeza.component.components.slots

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

class SessionSummary(
    @SerializedName("total_staked") var totalStaked: Float? = null,
    @SerializedName("total_return") var totalReturn: Float? = null,
    @SerializedName("balance") var balance: Float? = null
): BaseFeedData(), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each field becomes either a single 0 or a 1 followed by the float; for example,
        // totalStaked 5.0, totalReturn null and balance 2.5 write 1, 5.0, 0, 1, 2.5.
        if (totalStaked == null) out.writeInt(0) else {
            out.writeInt(1)
            totalStaked?.let { out.writeFloat(it) }
        }
        if (totalReturn == null) out.writeInt(0) else {
            out.writeInt(1)
            totalReturn?.let { out.writeFloat(it) }
        }
        if (balance == null) out.writeInt(0) else {
            out.writeInt(1)
            balance?.let { out.writeFloat(it) }
        }
    }

    class SessionSummaryCreator : Parcelable.Creator<SessionSummary> {
        /**
         * The first two reads test for 0 and the third for non-zero, which is the same rule; the
         * arguments are read as staked, return, balance, just as they were written.
         */
        override fun createFromParcel(parcel: Parcel) = SessionSummary(
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() != 0) parcel.readFloat() else null
        )

        override fun newArray(size: Int) = arrayOfNulls<SessionSummary>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SessionSummary> = SessionSummaryCreator()
    }
}

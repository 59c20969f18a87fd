/*
 * Holds the reality-check timing values that Gson reads from snake_case JSON keys, and lets them
 * be passed as an Android Parcel. writeToParcel writes the five fields as ints in a fixed order,
 * and RealityCheckDataCreator reads them back in that same order. The two must change together, or
 * values will land in the wrong fields.
 */
package com.calbeza.component.components.reality_check_dialog

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class RealityCheckData(
        @field:SerializedName("logged_in_time_secs") var loggedInTimeSecs: Int = 0,
        @field:SerializedName("interval_secs") var intervalSecs: Int = 0,
        @field:SerializedName("time_until_check_secs") var timeUntilCheckSecs: Int = 0,
        @field:SerializedName("logout_timeout_secs") var logoutTimeoutSecs: Int = 0,
        @field:SerializedName("win_loss") var winLoss: Boolean = false
) : BaseFeedData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(loggedInTimeSecs)
        out.writeInt(intervalSecs)
        out.writeInt(timeUntilCheckSecs)
        out.writeInt(logoutTimeoutSecs)
        // Parcel has no boolean call here, so the flag is written as 1 or 0; createFromParcel
        // treats any nonzero int as true.
        out.writeInt(if (winLoss) 1 else 0)
    }

    class RealityCheckDataCreator : Parcelable.Creator<RealityCheckData> {
        override fun createFromParcel(parcel: Parcel): RealityCheckData {
            return RealityCheckData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RealityCheckData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealityCheckData> = RealityCheckDataCreator()
    }
}

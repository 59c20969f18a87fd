/*
 * Holds the three incentive status flags, read from the feed under their JSON names, and carries
 * them through Android parcels as a Parcelable.
 */
package com.calbeza.component.components.incentive_banner

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class IncentiveStatusData(
    @SerializedName("can_play")
    var canPlay: Boolean = false,
    @SerializedName("has_deposited")
    var hasDeposited: Boolean = false,
    @SerializedName("is_deposit_required")
    var isDepositRequired: Boolean = false
) : BaseFeedData(), Parcelable {
    override fun describeContents() = 0

    /**
     * Each flag is written as an int, 1 or 0, in the same order the creator reads them back;
     * changing one order without the other swaps flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (canPlay) 1 else 0)
        out.writeInt(if (hasDeposited) 1 else 0)
        out.writeInt(if (isDepositRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncentiveStatusData> = IncentiveStatusDataCreator()
    }

    class IncentiveStatusDataCreator : Parcelable.Creator<IncentiveStatusData> {
        /**
         * Reads the three ints in write order, and any non-zero value counts as true.
         */
        override fun createFromParcel(parcel: Parcel): IncentiveStatusData {
            return IncentiveStatusData(
                canPlay = parcel.readInt() != 0,
                hasDeposited = parcel.readInt() != 0,
                isDepositRequired = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IncentiveStatusData?> {
            return arrayOfNulls(size)
        }
    }
}

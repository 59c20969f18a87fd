/*
 * Holds free spins eligibility flags decoded by Gson from the JSON keys, and can cross a Parcel.
 * The defaults describe an ineligible state: not eligible, deposit not met, offer expired, not
 * claimed, and no next claim date.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class FreeSpinsEligibility(
    @SerializedName("is_eligible") var isEligible: Boolean = false,
    @SerializedName("not_met_deposit") var notMetDeposit: Boolean = true,
    @SerializedName("offer_expired") var offerExpired: Boolean = true,
    @SerializedName("claimed") var claimed: Boolean = false,
    @SerializedName("next_claim_date") var nextClaimDate: String = ""
) : BaseFeedData(), Parcelable {

    class FreeSpinsEligibilityCreator : android.os.Parcelable.Creator<FreeSpinsEligibility> {
        /**
         * Reads the four flags as ints in the order isEligible, notMetDeposit, offerExpired,
         * claimed, each true when non-zero, then reads the next claim date string.
         */
        override fun createFromParcel(parcel: Parcel) = FreeSpinsEligibility(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<FreeSpinsEligibility?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag becomes 1 or 0 so that the creator's != 0 check restores it; this order must
        // match createFromParcel.
        out.writeInt(if (isEligible) 1 else 0)
        out.writeInt(if (notMetDeposit) 1 else 0)
        out.writeInt(if (offerExpired) 1 else 0)
        out.writeInt(if (claimed) 1 else 0)
        out.writeString(nextClaimDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeSpinsEligibility> = FreeSpinsEligibilityCreator()
    }
}

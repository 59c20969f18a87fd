/*
 * Carries the result of a free spins claim and can cross a Parcel. Gson maps the snake_case JSON
 * keys to the properties; note that expiry_date lands in endDate.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class FreeSpinsClaimResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("next_claim_date") var nextClaimDate: String = "",
    @SerializedName("expiry_date") var endDate: String = "",
    @SerializedName("spins_won") var spinsWon: String = "",
    @SerializedName("spins_remaining") var spinsRemaining: Int = 0
) : BaseFeedData(), Parcelable {

    class FreeSpinsClaimResponseCreator : Parcelable.Creator<FreeSpinsClaimResponse> {
        /**
         * Reads in write order: success as an int where any non-zero value is true, then three
         * strings, then spinsRemaining. The !! matches the non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel) = FreeSpinsClaimResponse(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<FreeSpinsClaimResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // True is stored as 1 and false as 0, which matches the != 0 test on read.
        out.writeInt(if (success) 1 else 0)
        out.writeString(nextClaimDate)
        out.writeString(endDate)
        out.writeString(spinsWon)
        out.writeInt(spinsRemaining)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeSpinsClaimResponse> = FreeSpinsClaimResponseCreator()
    }
}

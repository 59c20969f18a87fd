/*
 * Holds an optional banner and optional banner content for free spins, but its parcel form carries
 * neither.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData

open class FreeSpinsResponse : BaseFeedData(), Parcelable {
    var freeSpinsBanner: FreeSpinsBanner? = null
    var newPlayerOfferBannerResponse: FreeSpinsBannerContent? = null

    class FreeSpinsResponseCreator : Parcelable.Creator<FreeSpinsResponse> {
        /**
         * The single int written by writeToParcel is read and dropped, and a new instance is
         * returned. After a parcel round trip, freeSpinsBanner and newPlayerOfferBannerResponse
         * are therefore null.
         */
        override fun createFromParcel(parcel: Parcel): FreeSpinsResponse {
            parcel.readInt()
            return FreeSpinsResponse()
        }

        override fun newArray(size: Int): Array<FreeSpinsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeSpinsResponse> = FreeSpinsResponseCreator()
    }
}

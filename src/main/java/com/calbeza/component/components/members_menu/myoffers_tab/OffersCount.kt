/*
 * Carries one offer count, read from the JSON key C and defaulting to 0. It is parceled as a
 * single int, which the creator reads straight back into a new instance.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

class OffersCount(
    @SerializedName("C")
    var count: Int = 0
) : BaseFeedData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OffersCount> = OffersCountCreator()
    }

    class OffersCountCreator : Parcelable.Creator<OffersCount> {
        override fun createFromParcel(parcel: Parcel) : OffersCount {
            return OffersCount(parcel.readInt())
        }

        override fun newArray(size: Int): Array<OffersCount?> {
            return arrayOfNulls(size)
        }
    }
}

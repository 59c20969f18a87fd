/*
 * Carries a feed payload with a result code and a remaining cool-off time in seconds. Gson fills
 * it from JSON, and it travels between Android components as a Parcelable.
 */
package com.calbeza.component.components.germany

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class GermanySessionStartData(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("remaining_cool_off_seconds")
    var remainingCoolOffSecs: Int = 0,
) : BaseFeedData(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeInt(remainingCoolOffSecs)
    }

    companion object CREATOR : Parcelable.Creator<GermanySessionStartData> {
        /**
         * Reads the two ints in the order writeToParcel wrote them: the first goes to code and the
         * second to remainingCoolOffSecs. Reordering either side would swap the values.
         */
        override fun createFromParcel(parcel: Parcel): GermanySessionStartData {
            return GermanySessionStartData(
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<GermanySessionStartData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps one boolean result, read from the JSON key "r" by Gson, and carries it between Android
 * components as a Parcelable written as a single int.
 */
package com.calbeza.orchestrator.feeds

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class BooleanResult(
        @SerializedName("r") var result: Boolean = false
) : BaseFeedData(), Parcelable {

    //--- Parcelable

    companion object CREATOR : Parcelable.Creator<BooleanResult> {
        override fun createFromParcel(parcel: Parcel): BooleanResult {
            // Any nonzero int reads as true, matching writeToParcel, which writes only 1 or 0.
            return BooleanResult(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BooleanResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (result) 1 else 0)
    }
}

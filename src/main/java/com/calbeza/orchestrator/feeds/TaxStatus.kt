/*
 * Holds a single Gson-mapped boolean, read from the "ita" JSON key, and makes it Parcelable.
 * writeToParcel and TaxStatusCreator must stay symmetric, one int each. Only isTaxApplied is
 * written, so other BaseFeedData state does not survive parcelling.
 */
package com.calbeza.orchestrator.feeds

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class TaxStatus(@SerializedName(value = "ita") var isTaxApplied: Boolean = false) :
    BaseFeedData(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Parcel has no boolean writer used here, so true becomes 1 and false becomes 0.
        out.writeInt(if (isTaxApplied) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxStatus> = TaxStatusCreator()
    }

    class TaxStatusCreator : Parcelable.Creator<TaxStatus> {

        override fun createFromParcel(parcel: Parcel): TaxStatus {
            // Any nonzero int reads as true, matching the 1/0 written above.
            return TaxStatus(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TaxStatus?> = arrayOfNulls(size)

    }

}

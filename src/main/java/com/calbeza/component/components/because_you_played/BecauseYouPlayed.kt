/*
 * A string-to-string-list map that also carries FeedData fetch time and errors. It parcels as a
 * single marker int, so a parcel round trip gives back an empty map.
 */
package com.calbeza.component.components.because_you_played

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.ErrorDictionary
import com.calbeza.component.feeds.FeedData

class BecauseYouPlayed: HashMap<String, List<String>>(), Parcelable, FeedData {

    override var lastFetchedTime: Long? = null

    override var errorDictionary: ErrorDictionary? = null

    companion object {
        const val DEFAULT_BYP_GAMES_INDEX = 0

        @JvmField
        val CREATOR: Parcelable.Creator<BecauseYouPlayed> = BecauseYouPlayedCreator()
    }

    class BecauseYouPlayedCreator : Parcelable.Creator<BecauseYouPlayed> {
        override fun createFromParcel(parcel: Parcel): BecauseYouPlayed {
            // Reads the one marker int written by writeToParcel, so the parcel position stays in
            // step. The returned map is empty, and lastFetchedTime and errorDictionary are left
            // null.
            parcel.readInt()
            return BecauseYouPlayed()
        }

        override fun newArray(size: Int): Array<BecauseYouPlayed?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only a marker is written; the map contents are not parcelled
        out.writeInt(1)
    }
}

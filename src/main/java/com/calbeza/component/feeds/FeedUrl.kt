/*
 * Holds a feed URL as host, path and query, each of which may be null. writeToParcel writes them
 * as three strings in that fixed order, and the creator reads them back in the same order. equals
 * and hashCode compare all three fields.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class FeedUrl(var host: String? = null, var path: String? = null, var query: String? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedUrl> = FeedUrlCreator()
    }

    /** Creator for [FeedUrl] java models. */
    class FeedUrlCreator : Parcelable.Creator<FeedUrl> {
        override fun createFromParcel(parcel: Parcel) =
                FeedUrl(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(parcelSize: Int): Array<FeedUrl?> = arrayOfNulls(parcelSize)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val feedUrl: FeedUrl = other as FeedUrl
        // Kotlin's null-safe String?.equals is used here, so two null fields count as equal, while
        // null against a non-null value counts as unequal.
        return host.equals(feedUrl.host) && path.equals(feedUrl.path) && query.equals(feedUrl.query)
    }

    /**
     * Objects.hash uses the same three fields as equals, so equal URLs get equal hashes, and it
     * accepts nulls.
     */
    override fun hashCode(): Int = Objects.hash(host, path, query)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(path)
        parcel.writeString(query)
    }
}

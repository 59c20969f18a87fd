/*
 * Holds a help link's text, url and optional integer type, and moves them through Parcels. The two
 * strings go in declaration order. The nullable type is written as a presence flag followed by its
 * value, and the creator reads them back in the same order. getUrl returns the stored url with one
 * leading slash removed.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

data class HelpLinksDictionary(
    internal var text: String? = null,
    internal var url: String? = null,
    internal var type: Int? = null
): Parcelable {

    // Returns the url without its leading slash
    fun getUrl(): String? {
        // The mutable property is copied to a local, so the null check and substring use the same
        // value. Example: "/help/faq" becomes "help/faq", "//x" becomes "/x", and "help" or null
        // comes back unchanged.
        val connectUrl = url
        if (connectUrl != null && connectUrl.startsWith(urlPrefix)) {
            return connectUrl.substring(1)
        }
        return connectUrl
    }

    companion object {
        private const val urlPrefix = "/"
        @JvmField
        val CREATOR: Parcelable.Creator<HelpLinksDictionary> = HelpLinksDictionaryCreator()
    }

    class HelpLinksDictionaryCreator : Parcelable.Creator<HelpLinksDictionary> {
        override fun createFromParcel(parcel: Parcel): HelpLinksDictionary {
            return HelpLinksDictionary(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HelpLinksDictionary?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(url)
        val type = this.type
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}

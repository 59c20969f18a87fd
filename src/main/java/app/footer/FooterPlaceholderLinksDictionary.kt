/*
 * Carries a placeholder, its replacement text and a link, and can be written to and rebuilt from a
 * Parcel.
 */
package app.footer

import android.os.Parcel
import android.os.Parcelable

data class FooterPlaceholderLinks(internal var placeholder: String? = null, internal var replacementText: String? = null, internal var link: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeholder)
        dest.writeString(replacementText)
        dest.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FooterPlaceholderLinks> {
        /**
         * Reads the strings back in the order writeToParcel wrote them, and changing either order
         * alone would put values into the wrong fields.
         */
        override fun createFromParcel(source: Parcel): FooterPlaceholderLinks {
            return FooterPlaceholderLinks(source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<FooterPlaceholderLinks?> {
            return arrayOfNulls(size)
        }
    }
}

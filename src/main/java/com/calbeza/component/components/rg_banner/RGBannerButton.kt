/*
 * Carries a banner button's label, target URL and link type as three non-null strings that
 * round-trip through a Parcel; RgBanner writes and reads it nested directly after its pods, so its
 * field order also affects reading the enclosing banner.
 */
package com.calbeza.component.components.rg_banner

import android.os.Parcel
import android.os.Parcelable

data class RgBannerButton(
    var buttonText: String,
    var finalPageUrl: String,
    var linkType: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RgBannerButton> = RgBannerButtonCreator()
    }

    class RgBannerButtonCreator : Parcelable.Creator<RgBannerButton> {
        /**
         * A null string at any of the three slots makes the !! throw a NullPointerException
         * instead of building a button.
         */
        override fun createFromParcel(source: Parcel): RgBannerButton {
            return RgBannerButton(
                // Read buttonText
                buttonText = source.readString()!!,
                // Read finalPageUrl
                finalPageUrl = source.readString()!!,
                // Read linkType
                linkType = source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RgBannerButton?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares no file descriptors among the parcelled contents.
     */
    override fun describeContents(): Int = 0

    /**
     * Order must match RgBannerButtonCreator: buttonText, finalPageUrl, then linkType.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(buttonText)
        out.writeString(finalPageUrl)
        out.writeString(linkType)
    }
}

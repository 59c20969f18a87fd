/*
 * Holds the seventeen text values a free spins banner is built from and lets them cross a Parcel.
 * writeToParcel writes every field as a string in declaration order, and the nested creator reads
 * them back in that same order straight into the constructor, so the two lists must always change
 * together. Every field is a nullable String defaulting to empty, including isActiveTheme and
 * isTopBanner, which are kept as text rather than booleans.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable

class FreeSpinsBannerContent(
    var backgroundImageUrl: String? = "",
    var logoImageUrl: String? = "",
    var headerText: String? = "",
    var winHeader: String? = "",
    var isActiveTheme: String? = "",
    var isTopBanner: String? = "",
    var freeSpinsText: String? = "",
    var loginButtonText: String? = "",
    var nextTryHeader: String? = "",
    var nextToGoText: String? = "",
    var remainingSpinsText: String? = "",
    var itemFirstUrl: String? = "",
    var itemSecondUrl: String? = "",
    var itemThirdUrl: String? = "",
    var termsAndConditionsLinkText: String? = "",
    var termsAndConditionsLinkUrl: String? = "",
    var termsAndConditionsText: String? = ""
) : Parcelable {

    class FreeSpinsBannerContentCreator : Parcelable.Creator<FreeSpinsBannerContent> {
        /**
         * Arguments are positional: the first readString goes to backgroundImageUrl and the last
         * to termsAndConditionsText. A null written for a field comes back as null, which the
         * nullable parameters accept.
         */
        override fun createFromParcel(parcel: Parcel) = FreeSpinsBannerContent(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<FreeSpinsBannerContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundImageUrl)
        out.writeString(logoImageUrl)
        out.writeString(headerText)
        out.writeString(winHeader)
        out.writeString(isActiveTheme)
        out.writeString(isTopBanner)
        out.writeString(freeSpinsText)
        out.writeString(loginButtonText)
        out.writeString(nextTryHeader)
        out.writeString(nextToGoText)
        out.writeString(remainingSpinsText)
        out.writeString(itemFirstUrl)
        out.writeString(itemSecondUrl)
        out.writeString(itemThirdUrl)
        out.writeString(termsAndConditionsLinkText)
        out.writeString(termsAndConditionsLinkUrl)
        out.writeString(termsAndConditionsText)
    }

    /**
     * Zero means no contents need special handling, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeSpinsBannerContent> = FreeSpinsBannerContentCreator()
    }
}

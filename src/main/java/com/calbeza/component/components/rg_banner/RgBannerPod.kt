/*
 * Holds a banner's image URL, logged-out and logged-in URLs and title text, and flattens them to
 * and from a Parcel so the banner can be passed in a Bundle or Intent.
 */
package com.calbeza.component.components.rg_banner

import android.os.Parcel
import android.os.Parcelable

data class RgBannerPod(
        var imageUrl: String,
        var loggedOutUrl: String,
        var loggedInUrl: String,
        var titleText: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(loggedOutUrl)
        parcel.writeString(loggedInUrl)
        parcel.writeString(titleText)
    }

    override fun toString(): String {
        return "RGBannerPod(imageUrl=$imageUrl, loggedOutUrl=$loggedOutUrl, loggedInUrl=$loggedInUrl, titleText=$titleText)"
    }

    companion object CREATOR : Parcelable.Creator<RgBannerPod> {
        /**
         * Reads the four strings in the same order writeToParcel wrote them. A null string read
         * back makes the !! throw, but the non-null property types keep any of them from being
         * written as null.
         */
        override fun createFromParcel(parcel: Parcel): RgBannerPod = RgBannerPod(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<RgBannerPod?> = arrayOfNulls(size)
    }
}

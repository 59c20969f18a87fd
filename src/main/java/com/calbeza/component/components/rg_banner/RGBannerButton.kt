package com.calbeza.component.components.rg_banner

import android.os.Parcel
import android.os.Parcelable

data class RGBannerButton(
    var buttonText: String,
    var finalPageURL: String,
    var linkType: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RGBannerButton> = RgBannerButtonCreator()
    }

    class RgBannerButtonCreator : Parcelable.Creator<RGBannerButton> {
        /**
         * The properties are non-null, so writeToParcel never writes a null string for these reads
         * to reject.
         */
        override fun createFromParcel(source: Parcel): RGBannerButton {
            return RGBannerButton(
                // Read buttonText
                buttonText = source.readString()!!,
                // Read finalPageURL
                finalPageURL = source.readString()!!,
                // Read linkType
                linkType = source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RGBannerButton?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Order must match RgBannerButtonCreator: buttonText, finalPageURL, then linkType.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(buttonText)
        out.writeString(finalPageURL)
        out.writeString(linkType)
    }
}

/*
 * Holds the settings for an incentive banner feed item and lets Android pass it between components
 * as a Parcel. writeToParcel writes the seventeen fields in declaration order, and the secondary
 * constructor reads them back in that same order, so any field added or moved must change in both
 * places. The CREATOR companion is what the platform calls to rebuild instances from a Parcel.
 */
package com.calbeza.component.components.incentive_banner

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData

data class IncentiveBannerData(
    var hideBannerWhenPlayed: Boolean = false,
    var gameToken:String? = "",
    var backgroundImage:String = "",
    var splashImage:String = "",
    var charImageLeft:String? = "",
    var charImageRight:String? = "",
    var logoImage:String = "",
    val order:Int = 0,
    var promoText:String = "",
    var playAgainText:String = "",
    var localPlayAgainTime:String = "",
    var playBtnText:String = "",
    var videoBackground:String? = "",
    var bannerStyle:String? = "",
    var termsAndConditionsText: String?=null,
    var termsAndConditionsLinkUrl : String?=null,
    var termsAndConditionsLinkText    : String?=null
):BaseFeedData(), Parcelable
{
    // Values are read by position only. The boolean comes back from an int, where any nonzero
    // value means true. Fields typed as non-null String use !!, so a null stored at one of those
    // positions throws NullPointerException.
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() ,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),


        parcel.readString(),
        parcel.readString(),
        parcel.readString() ,


        )

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        // The boolean is stored as 1 or 0, matching the nonzero check in the parcel constructor.
        out.writeInt(if (hideBannerWhenPlayed) 1 else 0);
        out.writeString(gameToken)
        out.writeString(backgroundImage)
        out.writeString(splashImage)
        out.writeString(charImageLeft)
        out.writeString(charImageRight)
        out.writeString(logoImage)
        out.writeInt(order)
        out.writeString(promoText)
        out.writeString(playAgainText)
        out.writeString(localPlayAgainTime)
        out.writeString(playBtnText)
        out.writeString(videoBackground)
        out.writeString(bannerStyle)
        out.writeString(termsAndConditionsText)
        out.writeString(termsAndConditionsLinkUrl)
        out.writeString(termsAndConditionsLinkText)

    }

    // Returning 0 marks the content as holding no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncentiveBannerData>
    {
        override fun createFromParcel(parcel: Parcel): IncentiveBannerData = IncentiveBannerData(parcel)

        /**
         * Returns an array of the requested size filled with nulls, which the platform then fills.
         */
        override fun newArray(size: Int): Array<IncentiveBannerData?> = arrayOfNulls(size)
    }
}

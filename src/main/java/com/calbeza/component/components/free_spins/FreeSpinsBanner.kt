/*
 * Carries the text, image and video strings for a free-spins banner, together with two optional
 * lists of reel items, across Android Parcel boundaries. writeToParcel writes the banner type as
 * an int, then the 24 strings, then each list as a presence flag, a count and its items.
 * createFromParcel reads them back in exactly that sequence. Any field that is added, removed or
 * reordered must change both methods the same way, or every later value is read from the wrong
 * position.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is a mutable var with a default, so an empty banner can be built and then filled
 * in field by field; only the two reel lists may be null.
 */
class FreeSpinsBanner (
    var bannerType: Int = BannerType.BannerStandard.type,
    var attemptsRemainingText: String = "",
    var attemptRemainingText: String = "",
    var backgroundVideo: String = "",
    var alternateVideo: String = "",
    var claimButtonText: String = "",
    var depositText: String = "",
    var freeSpinsText: String = "",
    var nextAttemptText: String = "",
    var playNowText: String = "",
    var reelIconsPath: String = "",
    var spinsText: String = "",
    var termsAndConditionsLinkText: String = "",
    var termsAndConditionsLinkUrl: String = "",
    var termsAndConditionsText: String = "",
    var title1Text: String = "",
    var title2Text: String = "",
    var videoPauseImage: String = "",
    var videoPauseImageAltText: String = "",
    var videoPlayImage: String = "",
    var videoPlayImageAltText: String = "",
    var backgroundImageUrl: String = "",
    var loginButtonText: String = "",
    var wonText: String = "",
    var shortNextAttemptText: String = "",
    var slotMachineNumberReelItems: List<IdentifiedReelItem>? = null,
    var slotMachineFruitReelItems: List<ImageReelItem>? = null
) : Parcelable {

    /**
     * The strings are written without null markers of their own, which matches the reader because
     * each string property has a non-null type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bannerType)
        parcel.writeString(attemptsRemainingText)
        parcel.writeString(attemptRemainingText)
        parcel.writeString(backgroundVideo)
        parcel.writeString(alternateVideo)
        parcel.writeString(claimButtonText)
        parcel.writeString(depositText)
        parcel.writeString(freeSpinsText)
        parcel.writeString(nextAttemptText)
        parcel.writeString(playNowText)
        parcel.writeString(reelIconsPath)
        parcel.writeString(spinsText)
        parcel.writeString(termsAndConditionsLinkText)
        parcel.writeString(termsAndConditionsLinkUrl)
        parcel.writeString(termsAndConditionsText)
        parcel.writeString(title1Text)
        parcel.writeString(title2Text)
        parcel.writeString(videoPauseImage)
        parcel.writeString(videoPauseImageAltText)
        parcel.writeString(videoPlayImage)
        parcel.writeString(videoPlayImageAltText)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(loginButtonText)
        parcel.writeString(wonText)
        parcel.writeString(shortNextAttemptText)
        
        // Handle nullable slotMachineNumberReelItems
        if (slotMachineNumberReelItems == null) {
            // A lone 0 stands for null. For a list, the writer writes 1, then the size, then each
            // item, so three items produce 1, 3 and then the three item records.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0, and the reader restores it as an empty list rather
            // than null.
            parcel.writeInt(slotMachineNumberReelItems!!.size)
            // Items are written through their own writeToParcel with no per-item null marker, so
            // each item type's writer and CREATOR must stay symmetric.
            slotMachineNumberReelItems!!.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
        
        // Handle nullable slotMachineFruitReelItems
        if (slotMachineFruitReelItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slotMachineFruitReelItems!!.size)
            slotMachineFruitReelItems!!.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Zero declares that no file descriptors are among the parcelled contents.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static field that Android looks up when
     * unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<FreeSpinsBanner> {
        
        override fun createFromParcel(parcel: Parcel): FreeSpinsBanner {
            // The !! on each readString relies on the writer having stored a non-null string in
            // that slot; a parcel from another source with a null there throws at this point.
            return FreeSpinsBanner(
                bannerType = parcel.readInt(),
                attemptsRemainingText = parcel.readString()!!,
                attemptRemainingText = parcel.readString()!!,
                backgroundVideo = parcel.readString()!!,
                alternateVideo = parcel.readString()!!,
                claimButtonText = parcel.readString()!!,
                depositText = parcel.readString()!!,
                freeSpinsText = parcel.readString()!!,
                nextAttemptText = parcel.readString()!!,
                playNowText = parcel.readString()!!,
                reelIconsPath = parcel.readString()!!,
                spinsText = parcel.readString()!!,
                termsAndConditionsLinkText = parcel.readString()!!,
                termsAndConditionsLinkUrl = parcel.readString()!!,
                termsAndConditionsText = parcel.readString()!!,
                title1Text = parcel.readString()!!,
                title2Text = parcel.readString()!!,
                videoPauseImage = parcel.readString()!!,
                videoPauseImageAltText = parcel.readString()!!,
                videoPlayImage = parcel.readString()!!,
                videoPlayImageAltText = parcel.readString()!!,
                backgroundImageUrl = parcel.readString()!!,
                loginButtonText = parcel.readString()!!,
                wonText = parcel.readString()!!,
                shortNextAttemptText = parcel.readString()!!,
                slotMachineNumberReelItems = if (parcel.readInt() == 0) null else {
                    // The count comes straight after the 1 flag. MutableList then calls the item
                    // CREATOR count times in order, and each call reads one item record from the
                    // parcel.
                    val count = parcel.readInt()
                    MutableList(count) {
                        IdentifiedReelItem.CREATOR.createFromParcel(parcel)
                    }
                },
                slotMachineFruitReelItems = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    MutableList(count) {
                        ImageReelItem.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        /**
         * Framework hook for creating arrays of this type; every slot starts out null.
         */
        override fun newArray(size: Int): Array<out com.calbeza.component.components.free_spins.FreeSpinsBanner?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one video banner item: image and video URLs, button text, an optional sort order, the
 * token of the game it launches, and pause and play images. displayOrder feeds the framework's
 * ordering. gameDictionary looks up the game on every access through the app's dependency
 * component. Parcelling writes the fields in declaration order, with order stored as a flag plus
 * value, and the Creator reads them back in exactly that order.
 */
package com.calbeza.component.components.featured_page.video_banner

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.OrderedAdapterItem

data class GameVideoBannerData(
    val backgroundImageUrl: String? = null,
    val backgroundVideoUrl: String? = null,
    val buttonText: String? = null,
    val order: Int? = null,
    val gameToken: String? = null,
    val videoPauseImage: String? = null,
    val videoPlayImage: String? = null,
): OrderedAdapterItem, Parcelable {
    /**
     * An item without an order sorts as 0, so a null order ranks the same as order 0.
     */
    override val displayOrder: Int get() {
        return order ?: 0
    }

    /**
     * Computed on every read, not stored. It is null when no games dictionary provider is set;
     * otherwise it is whatever the provider returns for the token, which may also be null.
     */
    val gameDictionary get() =
        AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryFromToken(gameToken)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, p1: Int) {
        out.writeString(backgroundImageUrl)
        out.writeString(backgroundVideoUrl)
        out.writeString(buttonText)
        // A presence flag precedes the nullable display order
        if (order == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(order)
        }
        out.writeString(gameToken)
        out.writeString(videoPauseImage)
        out.writeString(videoPlayImage)
    }

    class Creator : Parcelable.Creator<GameVideoBannerData> {
        override fun createFromParcel(parcel: Parcel): GameVideoBannerData {
            // order is read as a flag, then a value. A 0 flag yields null without reading a second
            // int; otherwise the next int is the order, so ints 1, 5 give order 5.
            return GameVideoBannerData(
                backgroundImageUrl = parcel.readString(),
                backgroundVideoUrl = parcel.readString(),
                buttonText = parcel.readString(),
                order = if (parcel.readInt() == 0) null else parcel.readInt(),
                gameToken = parcel.readString(),
                videoPauseImage = parcel.readString(),
                videoPlayImage = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GameVideoBannerData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static CREATOR field that Android needs to rebuild this type from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GameVideoBannerData> = Creator()
    }
}

/*
 * Pairs a nullable game token with a nullable image path. Gson fills them from game_token and
 * image_path, and they are carried through a Parcel as two strings that are read back in the same
 * order.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GameTokenImage(
    @SerializedName("game_token")
    var gameToken: String? = null,
    @SerializedName("image_path")
    var imagePath: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(gameToken)
            writeString(imagePath)
        }
    }

    /**
     * Returns "" when imagePath is null, so callers always get a non-null String.
     */
    fun getEligibleImagePath() = imagePath ?: ""

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GameTokenImage> = GameTokenImageCreator()
    }

    class GameTokenImageCreator : Parcelable.Creator<GameTokenImage> {
        override public fun createFromParcel(source: Parcel): GameTokenImage {
            with(source) {
                return GameTokenImage(
                    readString(),
                    readString()
                )
            }
        }

        override public fun newArray(size: Int): Array<GameTokenImage?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Pairs a game dictionary with the source that asked for the game info, and makes both Parcelable.
 * The dictionary is written as a nested Parcelable. The request source is written as a presence
 * flag, followed by its enum name only when it is set. The creator reads this layout back in the
 * same order.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.enums.GameInfoRequestSource

data class GameDetailData(
    var gameDictionary: GameDictionary? = null,
    var gameInfoRequestSource: GameInfoRequestSource? = null
) : Parcelable {

    /**
     * Returns false when no request source is set.
     */
    fun isFromOffer() = gameInfoRequestSource?.isFromOffer ?: false

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(gameDictionary, flags)
        when (gameInfoRequestSource) {
            // The 0/1 marker tells the reader whether a name string follows, because valueOf
            // cannot take null.
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeString(gameInfoRequestSource!!.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDetailData> = GameDetailDataCreator()
    }

    /** Creator for [GameDetailData] java models. */
    class GameDetailDataCreator : Parcelable.Creator<GameDetailData> {
        override fun createFromParcel(parcel: Parcel): GameDetailData =
            GameDetailData(parcel.readParcelable(GameDetailData::class.java.classLoader), when (parcel.readInt()) {
                0 -> null
                else -> GameInfoRequestSource.valueOf(parcel.readString()!!)
            })

        override fun newArray(parcelSize: Int): Array<GameDetailData?> =
            arrayOfNulls(parcelSize)
    }
}

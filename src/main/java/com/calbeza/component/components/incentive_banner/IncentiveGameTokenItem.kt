/*
 * Carries a game token through a GameDictionary so it can cross a Parcel, writing and restoring
 * only that one string.
 */
package com.calbeza.component.components.incentive_banner

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.gamepod.GameDictionary

class IncentiveGameTokenItem(
    gameToken: String?
) : GameDictionary(
    gameToken = gameToken
) {

    class GameTokenCreator : Parcelable.Creator<IncentiveGameTokenItem> {
        override fun createFromParcel(parcel: Parcel): IncentiveGameTokenItem {
            // The string read back may be null, which the nullable constructor parameter accepts.
            return IncentiveGameTokenItem(parcel.readString())
        }

        override fun newArray(size: Int): Array<IncentiveGameTokenItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncentiveGameTokenItem> = GameTokenCreator()
    }

    /**
     * Must stay in step with createFromParcel, which reads exactly one string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(getGameToken())
    }
}

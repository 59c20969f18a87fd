/*
 * Holds one nullable game token as a parcelable GameDictionary. The token lives in a mutable
 * private field that the overridden getter and setter read and write. It is written to a Parcel as
 * a single string, and CREATOR rebuilds the model from that same string.
 */
package com.calbeza.component.components.rooms

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.gamepod.GameDictionary

class GameTokenPodModel(
    private var gameToken: String? = null
) : GameDictionary(gameToken = gameToken) {

    override fun getGameToken(): String? {
        return gameToken
    }

    override fun setGameToken(gameToken: String?) {
        this.gameToken = gameToken
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameToken)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GameTokenPodModel> = object : Parcelable.Creator<GameTokenPodModel> {

            override fun createFromParcel(parcel: Parcel): GameTokenPodModel {
                // Reads back the one string that writeToParcel writes, so the two must stay in
                // step.
                return GameTokenPodModel(parcel.readString())
            }

            override fun newArray(size: Int): Array<GameTokenPodModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds the category list read from the "game_categories" JSON field and lets it travel in a
 * Parcel. The list is written as a presence flag, then a count, then each element through
 * GameCategoryDictionary's own writeToParcel; CREATOR reads back in exactly that order, so both
 * sides must change together.
 */
package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class GameCategories(
    @SerializedName("game_categories")
    var gameCategories: List<GameCategoryDictionary>? = null
):BaseFeedData(), Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only flag 0, while an empty list writes 1 then 0, so null and empty
        // stay distinct after a round trip.
        if (gameCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gameCategories!!.size)
            gameCategories!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameCategories> {
            override fun createFromParcel(parcel: Parcel): GameCategories {
                return GameCategories(
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        // The list is pre-sized to the stored count, and each element is read by
                        // GameCategoryDictionary.CREATOR in the order it was written.
                        ArrayList<GameCategoryDictionary>(size).apply { for (i in 0 until size) this.add(
                            GameCategoryDictionary.CREATOR.createFromParcel(parcel)
                        ) }
                    }
                )
            }

            override fun newArray(size: Int): Array<GameCategories?> {
                return arrayOfNulls(size)
            }

        }
    }
}

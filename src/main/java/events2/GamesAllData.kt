/*
 * Carries a nullable list of game dictionaries, read from the "games" JSON key, across an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must keep the same order: an int flag (0 for
 * a null list, 1 otherwise), then the item count, then each item as a Parcelable.
 */
package events2

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

data class GamesAllData(
    @SerializedName("games")
    var gameDictionaryList: List<GameDictionary>? = null
): BaseFeedData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = gameDictionaryList
        // Writing 0 here lets the reader give back null rather than an empty list.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                parcel.writeParcelable(item, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamesAllData> {
        override fun createFromParcel(parcel: Parcel): GamesAllData {
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is sized from the count written earlier. An item read back as null is
                // still added, so the size is kept.
                val items = ArrayList<GameDictionary?>(size)
                for (i in 0 until size) {
                    items.add(parcel.readParcelable(GamesAllData::class.java.classLoader))
                }
                items
            }
            @Suppress("UNCHECKED_CAST")
            return GamesAllData(list as List<GameDictionary>?)
        }

        override fun newArray(size: Int): Array<GamesAllData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Bundles a whole list of jackpot entries into one Parcelable. writeToParcel stores the element
 * count and then each entry in order through its own writeToParcel, and the creator reads the
 * count and calls the entry CREATOR that many times, so both sides rely on the entry format
 * staying in step. An empty list parcels as a single 0.
 */
package jackpot

import android.os.Parcel
import android.os.Parcelable

class JackpotElementDictionaryList : Parcelable {
    var jackpotElementDictionaryList: List<JackpotElementDictionary> = listOf()

    constructor(jackpotElementDictionaryList: List<JackpotElementDictionary>) {
        this.jackpotElementDictionaryList = jackpotElementDictionaryList
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JackpotElementDictionaryList> = JackpotElementDictionaryListCreator()
    }

    class JackpotElementDictionaryListCreator : Parcelable.Creator<JackpotElementDictionaryList> {
        override fun createFromParcel(parcel: Parcel): JackpotElementDictionaryList {
            val dictionariesListSize = parcel.readInt()
            return JackpotElementDictionaryList((0 until dictionariesListSize).map {
                JackpotElementDictionary.CREATOR.createFromParcel(parcel)
            })
        }

        override fun newArray(size: Int): Array<JackpotElementDictionaryList?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(jackpotElementDictionaryList.size)
        jackpotElementDictionaryList.forEach { it.writeToParcel(parcel, flags) }
    }
}

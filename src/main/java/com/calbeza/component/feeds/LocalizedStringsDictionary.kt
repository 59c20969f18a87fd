/*
 * Holds a two-level string map (outer key to an inner key-to-value map) and moves it through
 * Parcels. writeToParcel writes a presence flag, then the outer size, then for each entry its key,
 * its inner size and its inner key/value pairs. The creator reads that same sequence back into
 * LinkedHashMaps, so entry order survives the round trip.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

open class LocalizedStringsDictionary(
    var localizedStringsMap: Map<String, Map<String, String>>? = null
) : BaseFeedData(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedStringsDictionary> = LocalizedStringsDictionaryCreator()
    }

    class LocalizedStringsDictionaryCreator : Parcelable.Creator<LocalizedStringsDictionary> {
        override fun createFromParcel(parcel: Parcel): LocalizedStringsDictionary {
            val map: LinkedHashMap<String?, Map<String?, String?>>?
            if (parcel.readInt() == 0) {
                map = null
            } else {
                val size = parcel.readInt()
                // LinkedHashMap keeps insertion order, so entries come back in the order they were
                // written. A repeated key would replace the earlier entry through put.
                map = LinkedHashMap(size)
                repeat(size) {
                    val key = parcel.readString()
                    val innerSize = parcel.readInt()
                    val innerMap = LinkedHashMap<String?, String?>(innerSize)
                    repeat(innerSize) {
                        innerMap.put(parcel.readString(), parcel.readString())
                    }
                    map.put(key, innerMap)
                }
            }
            // The maps are built with nullable types because readString can return null. This cast
            // only relabels them to the declared non-null types and does not check their contents.
            @Suppress("UNCHECKED_CAST")
            return LocalizedStringsDictionary(map as Map<String, Map<String, String>>?)
        }

        override fun newArray(size: Int): Array<LocalizedStringsDictionary?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val localizedStringsMap = this.localizedStringsMap
        if (localizedStringsMap == null) {
            // 0 marks a null map. An empty map is different: it writes 1 and then size 0, and
            // reads back as an empty map.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(localizedStringsMap.size)
            // Example: {"en": {"hi": "Hello"}} is written as 1, 1, "en", 1, "hi", "Hello".
            for ((key, value) in localizedStringsMap) {
                out.writeString(key)
                out.writeInt(value.size)
                for ((x, y) in value) {
                    out.writeString(x)
                    out.writeString(y)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}

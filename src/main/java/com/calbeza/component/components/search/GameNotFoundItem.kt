/*
 * Holds no state and stands for the row shown when a search finds nothing. It parcels as one int
 * marker, which the creator reads and discards before building a new instance.
 */
package com.calbeza.component.components.search

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem

class GameNotFoundItem() : AdapterItem, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int that createFromParcel reads back, so both sides move the parcel position
        // by the same amount.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameNotFoundItem> = GameNotFoundItemCreator()
    }

    class GameNotFoundItemCreator : Parcelable.Creator<GameNotFoundItem> {
        override fun createFromParcel(source: Parcel): GameNotFoundItem {
            // Consume the marker written by writeToParcel
            source.readInt()
            return GameNotFoundItem()
        }

        override fun newArray(size: Int): Array<GameNotFoundItem?> = arrayOfNulls(size)
    }
}

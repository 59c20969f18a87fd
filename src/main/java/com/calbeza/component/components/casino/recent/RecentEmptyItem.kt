/*
 * Marks the empty state of the recent-games list, which RecentNoResultsDelegate detects by type.
 * Its parcel form is a single int that writeToParcel writes and the creator reads back and
 * discards.
 */
package com.calbeza.component.components.casino.recent

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem

class RecentEmptyItem : AdapterItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentEmptyItem> = EmptyItemCreator()
    }

    class EmptyItemCreator : Parcelable.Creator<RecentEmptyItem> {
        override fun createFromParcel(parcel: Parcel): RecentEmptyItem {
            // Consumes the int written by writeToParcel so the parcel's read position moves past
            // this item.
            parcel.readInt()
            return RecentEmptyItem()
        }

        override fun newArray(size: Int): Array<RecentEmptyItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}

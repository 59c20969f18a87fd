/*
 * A reel item with an id, an image file name and a start flag that isStartItem reports. It can be
 * copied with clone and sent through a Parcel.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable

class IdentifiedReelItem(
    var id: String = "",
    var imageFileName: String = "",
    var startReelItem: Boolean = false
) : FreeSpinsItem, Cloneable, Parcelable {

    class IdentifiedReelItemCreator : Parcelable.Creator<IdentifiedReelItem> {
        override fun createFromParcel(parcel: Parcel) = IdentifiedReelItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<IdentifiedReelItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds a fresh instance and copies the three fields instead of using Object.clone, so
     * changes to the copy leave the original alone. The strings are shared, which is harmless
     * because they are immutable.
     */
    public override fun clone(): IdentifiedReelItem {
        val item = IdentifiedReelItem()
        item.id = id
        item.imageFileName = imageFileName
        item.startReelItem = startReelItem
        return item
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order id, imageFileName, flag must match createFromParcel.
        out.writeString(id)
        out.writeString(imageFileName)
        out.writeInt(if (startReelItem) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun isStartItem(): Boolean {
        return startReelItem
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentifiedReelItem> = IdentifiedReelItemCreator()
    }
}

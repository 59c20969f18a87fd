/*
 * A reel item holding only an image file name and a start flag that isStartItem returns. It has a
 * field-by-field clone and Parcel support.
 */
package com.calbeza.component.components.free_spins

import android.os.Parcel
import android.os.Parcelable

class ImageReelItem(
    var imageFileName: String = "",
    var startReelItem: Boolean = false
) : FreeSpinsItem, Cloneable, Parcelable {

    class ImageReelItemCreator : Parcelable.Creator<ImageReelItem> {
        /**
         * Reads the file name, then the flag as an int where any non-zero value means true,
         * matching the order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel) = ImageReelItem(
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ImageReelItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copying into a new instance means changing the copy's flag leaves the original untouched.
     */
    public override fun clone(): ImageReelItem {
        val item = ImageReelItem()
        item.imageFileName = imageFileName
        item.startReelItem = startReelItem
        return item
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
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
        val CREATOR: Parcelable.Creator<ImageReelItem> = ImageReelItemCreator()
    }
}

/*
 * A list item with no state that can still be parceled. Writing and reading exchange one int
 * marker, and every read returns a new item.
 */
package com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.adapter_framework.AdapterItem

class ParcelableDelegateItem: AdapterItem, Parcelable {
    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int = 0

    // The item carries no state; a single marker value is written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ParcelableDelegateItem> = ParcelableDelegateItemCreator()
    }

    class ParcelableDelegateItemCreator: Parcelable.Creator<ParcelableDelegateItem>
    {
        override fun createFromParcel(parcel: Parcel): ParcelableDelegateItem {
            // The marker is consumed so the parcel position stays in step with writeToParcel.
            parcel.readInt()
            return ParcelableDelegateItem()
        }
        override fun newArray(size: Int): Array<ParcelableDelegateItem?> {
            return arrayOfNulls<ParcelableDelegateItem>(size)
        }
    }
}

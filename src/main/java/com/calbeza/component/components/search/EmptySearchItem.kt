/*
 * Represents an empty search result as a stateless adapter item that can be parceled.
 */
package com.calbeza.component.components.search

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem

class EmptySearchItem: AdapterItem, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt( 1 );
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EmptySearchItem> = EmptySearchItemCreator()
    }

    class EmptySearchItemCreator : Parcelable.Creator<EmptySearchItem> {

        override fun createFromParcel(parcel: Parcel): EmptySearchItem {
            // Reads back the single placeholder int written by writeToParcel so the parcel's read
            // position stays aligned with what was written.
            parcel.readInt()
            return EmptySearchItem()
        }

        override fun newArray(size: Int): Array<EmptySearchItem?> {
            return arrayOfNulls(size)
        }
    }

}

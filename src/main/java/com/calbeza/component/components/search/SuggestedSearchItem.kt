/*
 * Adapter item holding an optional SuggestedSearch that can be parceled, with a leading int flag
 * recording whether the suggestion is present.
 */
package com.calbeza.component.components.search

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.feeds.SuggestedSearch

class SuggestedSearchItem(val suggestedSearch: SuggestedSearch? = null) : AdapterItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 means no suggestion follows; 1 means the SuggestedSearch fields are written inline
        // right after the flag.
        if(suggestedSearch == null) parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            suggestedSearch.writeToParcel(parcel,flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SuggestedSearchItem> = SuggestedSearchItemCreator()
    }

    class SuggestedSearchItemCreator : Parcelable.Creator<SuggestedSearchItem> {

        override fun createFromParcel(parcel: Parcel): SuggestedSearchItem {
            val int = parcel.readInt()

            // Any nonzero flag counts as present, and the SuggestedSearch is read from the current
            // position.
            if(int == 0) {
                return SuggestedSearchItem(null)
            } else return SuggestedSearchItem(SuggestedSearch.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int) = arrayOfNulls<SuggestedSearchItem>(size)
    }
}

package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

/**
 * The core content's search settings: the example searches the search page suggests.
 */
class Search(var suggestedSearch: List<SuggestedSearch>? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(suggestedSearch)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
            override fun createFromParcel(parcel: Parcel): Search = Search(parcel.createTypedArrayList(SuggestedSearch.CREATOR))

            override fun newArray(size: Int): Array<Search?> = arrayOfNulls(size)
        }
    }
}

/**
 * One example search text.
 */
class SuggestedSearch(var text: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestedSearch> = object : Parcelable.Creator<SuggestedSearch> {
            override fun createFromParcel(parcel: Parcel): SuggestedSearch = SuggestedSearch(parcel.readString())

            override fun newArray(size: Int): Array<SuggestedSearch?> = arrayOfNulls(size)
        }
    }
}

/*
 * A category with an optional id, a description, a URL-friendly name and two image paths. It is
 * written to and read back from a Parcel field by field, so the write and read order must stay
 * identical.
 */
package com.calbeza.component.components.casino.categories

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.adapter_framework.AdapterItem

class CategoryListItem(
        var id: Int? = null,
        var description: String? = null,
        var urlFriendlyName: String? = null,
        var imagePath: String? = null,
        var activeImagePath : String? = null
) : AdapterItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = id
        // a leading 0 marks a missing id, a leading 1 is followed by the id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(description)
        parcel.writeString(urlFriendlyName)
        parcel.writeString(imagePath)
        parcel.writeString(activeImagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryListItem> {
        override fun createFromParcel(inParcel: Parcel): CategoryListItem {
            // Arguments are evaluated in order, so the presence flag is read first and the id is
            // read only when the flag is non-zero; a written null id (flag 0) reads back as null,
            // and flag 1 then 42 reads back as 42.
            return CategoryListItem(
                    if (inParcel.readInt() == 0) null else inParcel.readInt(),
                    inParcel.readString(),
                    inParcel.readString(),
                    inParcel.readString(),
                    inParcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CategoryListItem?> {
            return arrayOfNulls(size)
        }
    }
}

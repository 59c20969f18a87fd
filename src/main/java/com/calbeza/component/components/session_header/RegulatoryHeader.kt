/*
 * Holds one regulatory header entry (title, link, image and a LinkType) and flattens it into a
 * Parcel and rebuilds it from one, so it can be passed between Android components.
 */
package com.calbeza.component.components.session_header

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.enums.LinkType

data class RegulatoryHeader(var title: String? = "", var link : String? = "", var image : String? = "", var type : LinkType = LinkType.LINK_TYPE_UNKNOWN) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(link)
        dest.writeString(image)
        // The enum is written as its constant name, and createFromParcel reads the four values
        // back in this same order.
        dest.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<RegulatoryHeader> {
        override fun createFromParcel(parcel: Parcel) = RegulatoryHeader(
            title = parcel.readString(),
            link = parcel.readString(),
            image = parcel.readString(),
            type = LinkType.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int): Array<RegulatoryHeader?> = arrayOfNulls(size)
    }
}

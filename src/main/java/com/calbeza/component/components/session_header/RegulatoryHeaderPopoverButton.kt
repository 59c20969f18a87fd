/*
 * Describes the popover button's normal and active icons, its size and its label, and makes it
 * Parcelable so it can travel between Android components in a fixed field order.
 */
package com.calbeza.component.components.session_header

import android.os.Parcel
import android.os.Parcelable

data class RegulatoryHeaderPopoverButton(
    var icon: String = "",
    var iconHeight: Int = 0,
    var iconWidth: Int = 0,
    var iconActive: String = "",
    var text: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        // Height is written before width; createFromParcel must read the two ints in this same
        // order.
        dest.writeInt(iconHeight)
        dest.writeInt(iconWidth)
        dest.writeString(iconActive)
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<RegulatoryHeaderPopoverButton> {
        override fun createFromParcel(parcel: Parcel) = RegulatoryHeaderPopoverButton(
            icon = parcel.readString()!!,
            iconHeight = parcel.readInt(),
            iconWidth = parcel.readInt(),
            iconActive = parcel.readString()!!,
            text = parcel.readString()!!
        )
        override fun newArray(size: Int): Array<RegulatoryHeaderPopoverButton?> = arrayOfNulls(size)
    }
}

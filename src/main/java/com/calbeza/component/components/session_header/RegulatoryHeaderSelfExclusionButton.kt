/*
 * Carries the self-exclusion button's label, its hover text and the title, message and button text
 * of its confirmation step, and writes them to a Parcel or rebuilds them from one.
 */
package com.calbeza.component.components.session_header

import android.os.Parcel
import android.os.Parcelable

data class RegulatoryHeaderSelfExclusionButton(
    var text: String = "",
    var hoverText: String = "",
    var confirmationTitle: String = "",
    var confirmationMessage: String = "",
    var confirmationButtonText: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The five strings go out in declaration order, and createFromParcel must read them back in
     * that order, or the values end up in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(hoverText)
        dest.writeString(confirmationTitle)
        dest.writeString(confirmationMessage)
        dest.writeString(confirmationButtonText)
    }

    companion object CREATOR : Parcelable.Creator<RegulatoryHeaderSelfExclusionButton> {
        override fun createFromParcel(parcel: Parcel) = RegulatoryHeaderSelfExclusionButton(
            text = parcel.readString()!!,
            hoverText = parcel.readString()!!,
            confirmationTitle = parcel.readString()!!,
            confirmationMessage = parcel.readString()!!,
            confirmationButtonText = parcel.readString()!!
        )
        override fun newArray(size: Int): Array<RegulatoryHeaderSelfExclusionButton?> = arrayOfNulls(size)
    }
}

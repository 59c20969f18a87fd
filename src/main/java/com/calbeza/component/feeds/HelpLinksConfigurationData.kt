/*
 * Carries one relative help link through Parcels and turns it into a full help URL when asked.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.AppDepComponent

data class HelpLinksConfigurationData(
    private val rtpLink: String? = null
) : Parcelable {

    /**
     * Computed on every access. It appends rtpLink to the client's base help URL and passes the
     * result to getCompleteHelpURL. With Kotlin string concatenation, a null rtpLink adds the
     * literal text null.
     */
    val rtpUrlLink: String
        get() = AppDepComponent.componentDep.clientConstantsInterface.getCompleteHelpURL(
            AppDepComponent.componentDep.clientConstantsInterface.baseHelpURL + rtpLink
        )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelpLinksConfigurationData> = HelpLinksConfigurationDataCreator()
    }

    class HelpLinksConfigurationDataCreator : Parcelable.Creator<HelpLinksConfigurationData> {
        override fun createFromParcel(parcel: Parcel): HelpLinksConfigurationData {
            return HelpLinksConfigurationData(parcel.readString())
        }

        override fun newArray(size: Int): Array<HelpLinksConfigurationData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only rtpLink is parceled, so the derived URL is rebuilt after unparceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rtpLink)
    }

    override fun describeContents(): Int {
        return 0
    }
}

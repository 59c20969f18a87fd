/*
 * Mirrors the fields of TeltaRaInfoModalResponse but uses UI types for the tabs, and it parcels
 * the same nested way. Three strings come first, followed by each tab's own fields in the same
 * Parcel, and they are read back through each tab's createFromParcel.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

data class TeltaRaInfoModalUiData(
    val endIn: String,
    val title: String,
    val subtitle: String,
    val prizesTab: TeltaRaPrizeTabUiData,
    val howToPlayTab: TeltaRaHowToPlayUiData
): Parcelable {
    companion object CREATOR : Parcelable.Creator<TeltaRaInfoModalUiData> {
        override fun createFromParcel(parcel: Parcel): TeltaRaInfoModalUiData {
            return TeltaRaInfoModalUiData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                TeltaRaPrizeTabUiData.createFromParcel(parcel),
                TeltaRaHowToPlayUiData.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TeltaRaInfoModalUiData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(this@TeltaRaInfoModalUiData.endIn)
            writeString(this@TeltaRaInfoModalUiData.title)
            writeString(this@TeltaRaInfoModalUiData.subtitle)
            // Inside with, the receiver is the Parcel, so the labeled this selects the modal's
            // tabs. Passing this gives each tab the same Parcel, so its fields follow the subtitle
            // directly.
            this@TeltaRaInfoModalUiData.prizesTab.writeToParcel(this, flags)
            this@TeltaRaInfoModalUiData.howToPlayTab.writeToParcel(this, flags)
        }
    }
}

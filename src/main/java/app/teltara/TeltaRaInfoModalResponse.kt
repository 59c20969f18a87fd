/*
 * Models the info modal as it arrives as JSON through Gson, including its prizes and how-to-play
 * tabs, and parcels the whole tree. writeToParcel writes three strings and then lets each tab
 * append its own fields to the same Parcel. createFromParcel reads them back in that order by
 * calling each tab's createFromParcel directly.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TeltaRaInfoModalResponse(
    @SerializedName("ends_in_text") val endIn: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("prizes_tab") val prizesTab: TeltaRaPrizeTabResponse,
    @SerializedName("how_to_play_tab") val howToPlayTab: TeltaRaHowToPlayTabResponse
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TeltaRaInfoModalResponse> {
        override fun createFromParcel(parcel: Parcel): TeltaRaInfoModalResponse {
            // The tabs are read inline, with no type marker, so this order must match
            // writeToParcel exactly. A null among the first three strings throws at the !!.
            return TeltaRaInfoModalResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                TeltaRaPrizeTabResponse.createFromParcel(parcel),
                TeltaRaHowToPlayTabResponse.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TeltaRaInfoModalResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(this@TeltaRaInfoModalResponse.endIn)
            writeString(this@TeltaRaInfoModalResponse.title)
            writeString(this@TeltaRaInfoModalResponse.subtitle)
            this@TeltaRaInfoModalResponse.prizesTab.writeToParcel(this, flags)
            this@TeltaRaInfoModalResponse.howToPlayTab.writeToParcel(this, flags)
        }
    }
}

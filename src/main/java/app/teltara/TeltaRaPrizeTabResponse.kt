/*
 * Holds the prize tab returned as JSON, mapped by Gson through the serialized names, and parcels
 * it by hand so it can pass between Android components. writeToParcel and CREATOR.createFromParcel
 * must keep the same sequence: title, available text, the nested available prizes, then the terms
 * behind a presence flag. Any change to one side's order shifts every later read.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TeltaRaPrizeTabResponse(
    @SerializedName("title")
    val title: String,

    @SerializedName("available_text")
    val availableText: String,

    @SerializedName("available_prizes")
    val availablePrizes: TeltaRaAvailablePrize,

    @SerializedName("terms_and_conditions")
    var termsAndConditions: PrizeDropsTermsAndConditions? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(availableText)
        // Writes the nested object inline with no class marker, so the reader must call
        // TeltaRaAvailablePrize.CREATOR directly at this same position.
        availablePrizes.writeToParcel(parcel, flags)
        // Presence flag followed by the optional terms
        val terms = termsAndConditions
        if (terms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            terms.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeltaRaPrizeTabResponse> {
        override fun createFromParcel(parcel: Parcel): TeltaRaPrizeTabResponse {
            return TeltaRaPrizeTabResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                TeltaRaAvailablePrize.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PrizeDropsTermsAndConditions.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TeltaRaPrizeTabResponse?> {
            return arrayOfNulls(size)
        }
    }
}

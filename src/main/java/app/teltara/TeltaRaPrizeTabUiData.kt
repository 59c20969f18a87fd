/*
 * UI-side form of the prize tab, parcelled in the same field order as TeltaRaPrizeTabResponse
 * except that the terms are non-null, so no presence flag is written.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

data class TeltaRaPrizeTabUiData(
    val title: String,
    val subtitle: String,
    val availablePrizes: TeltaRaAvailablePrizeUiData,
    var termsAndConditions: PrizeDropsTermsAndConditionsUiData
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        availablePrizes.writeToParcel(parcel, flags)
        // Terms go straight after the available prizes with no flag, and createFromParcel reads
        // them unconditionally, so adding a flag on only one side would misalign the read.
        termsAndConditions.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeltaRaPrizeTabUiData> {
        override fun createFromParcel(parcel: Parcel): TeltaRaPrizeTabUiData {
            return TeltaRaPrizeTabUiData(
                parcel.readString()!!,
                parcel.readString()!!,
                TeltaRaAvailablePrizeUiData.CREATOR.createFromParcel(parcel),
                PrizeDropsTermsAndConditionsUiData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TeltaRaPrizeTabUiData?> {
            return arrayOfNulls(size)
        }
    }
}

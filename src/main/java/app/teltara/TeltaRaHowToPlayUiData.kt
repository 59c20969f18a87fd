/*
 * Holds the how-to-play content and flattens it to a Parcel in a fixed order: title, steps, body
 * text, then the two terms-and-conditions strings.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

data class TeltaRaHowToPlayUiData(
    val title: String,
    val steps: List<String>,
    val bodyText: String,
    val termsConditionsTitle: String,
    val termsConditionsDetails: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<TeltaRaHowToPlayUiData> {
        override fun createFromParcel(parcel: Parcel): TeltaRaHowToPlayUiData {
            // Every property is non-null, so each !! throws NullPointerException if a null was
            // read. The steps list is read with createStringArrayList to pair with writeStringList
            // below.
            return TeltaRaHowToPlayUiData(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TeltaRaHowToPlayUiData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeStringList(steps)
        out.writeString(bodyText)
        out.writeString(termsConditionsTitle)
        out.writeString(termsConditionsDetails)
    }
}

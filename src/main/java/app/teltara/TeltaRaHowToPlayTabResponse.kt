package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The how-to-play tab of the prize drop info modal, as the backend sends it. Written to the parcel
 * in constructor order; createFromParcel reads the same order.
 */
data class TeltaRaHowToPlayTabResponse(
    @SerializedName("title") val title: String,
    @SerializedName("steps") val steps: List<String>,
    @SerializedName("body_text") val bodyText: String,
    @SerializedName("terms_and_conditions_title") val termsAndConditionsTitle: String,
    @SerializedName("terms_and_conditions_text") val termsAndConditionsText: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TeltaRaHowToPlayTabResponse> {
        override fun createFromParcel(parcel: Parcel): TeltaRaHowToPlayTabResponse {
            return TeltaRaHowToPlayTabResponse(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TeltaRaHowToPlayTabResponse?> {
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
        out.writeString(termsAndConditionsTitle)
        out.writeString(termsAndConditionsText)
    }
}

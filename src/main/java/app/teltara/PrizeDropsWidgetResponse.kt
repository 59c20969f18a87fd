package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The floating prize drops widget section of the modal content, as the backend sends it.
 */
data class PrizeDropsWidgetResponse(
    @SerializedName("ends_in_text") val endsInText: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("subtitle") val subtitle: String? = "",
    @SerializedName("more_info_text") val moreInfoText: String? = "",
    @SerializedName("snowflake_image") val snowflakeImage: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PrizeDropsWidgetResponse> {
        override fun createFromParcel(parcel: Parcel): PrizeDropsWidgetResponse {
            return PrizeDropsWidgetResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PrizeDropsWidgetResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(endsInText)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(moreInfoText)
        out.writeString(snowflakeImage)
    }
}

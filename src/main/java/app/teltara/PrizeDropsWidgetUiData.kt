package app.teltara

import android.os.Parcel
import android.os.Parcelable

/**
 * The widget section of [TeltaRaModalContentUiData], with the prize count as display text.
 */
data class PrizeDropsWidgetUiData(
    val endsInText: String,
    val title: String,
    val subtitle: String,
    val moreInfoText: String,
    val prizeNumber: String,
    val snowflakeImage: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PrizeDropsWidgetUiData> {
        override fun createFromParcel(parcel: Parcel): PrizeDropsWidgetUiData {
            return PrizeDropsWidgetUiData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PrizeDropsWidgetUiData?> {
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
        out.writeString(prizeNumber)
        out.writeString(snowflakeImage)
    }
}

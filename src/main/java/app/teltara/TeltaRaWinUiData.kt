/*
 * Carries the texts for a prize-win message together with an optional prize text and prize type,
 * and parcels them field by field in declaration order. createFromParcel reads the six headers,
 * the description and the OK text with !!, and only prizeText and prizeType may come back null.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.calbeza.component.components.websocket.push_message.plugins.PrizeDropsWinType

data class TeltaRaWinUiData(
    val title: String,
    val mainHeader: String,
    val subHeader: String,
    val winCashMessage: String,
    val winFreeSpinsMessage: String,
    val winGoldenChipsMessage: String,
    var prizeText: String? = "",
    var prizeType: PrizeDropsWinType? = PrizeDropsWinType.None,
    val description: String,
    val okText: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(mainHeader)
        parcel.writeString(subHeader)
        parcel.writeString(winCashMessage)
        parcel.writeString(winFreeSpinsMessage)
        parcel.writeString(winGoldenChipsMessage)
        parcel.writeString(prizeText)
        // The enum goes as its name behind a flag: PrizeDropsWinType.None writes 1 then "None",
        // while null writes only 0, so createFromParcel knows whether a string follows.
        prizeType?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: run { parcel.writeInt(0) }
        parcel.writeString(description)
        parcel.writeString(okText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeltaRaWinUiData> {
        override fun createFromParcel(parcel: Parcel): TeltaRaWinUiData {
            return TeltaRaWinUiData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else { PrizeDropsWinType.valueOf(parcel.readString()!!) },
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TeltaRaWinUiData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries the texts of a prize-drop win message, parsed from JSON by Gson, and lets them travel
 * through a Parcel. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor, and JSON keys that are absent keep the empty string. Parcelling is positional:
 * writeToParcel writes the eight strings in declaration order, and CREATOR reads them back in that
 * same order.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrizeDropsWinResponse(
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("body_text_1")
    val mainHeader: String? = "",
    @SerializedName("body_text_2")
    val subHeader: String? = "",
    @SerializedName("win_cash_message")
    val winCashMessage: String? = "",
    @SerializedName("win_free_spins_message")
    val winFreeSpinsMessage: String? = "",
    @SerializedName("win_golden_chips_message")
    val winGoldenChipsMessage: String? = "",
    @SerializedName("win_description")
    val description: String? = "",
    @SerializedName("ok_text")
    val okText: String? = ""
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PrizeDropsWinResponse> {
        override fun createFromParcel(parcel: Parcel): PrizeDropsWinResponse {
            // The arguments are passed explicitly, so a null written for a field comes back as
            // null, not as the empty-string default.
            return PrizeDropsWinResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PrizeDropsWinResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(mainHeader)
        out.writeString(subHeader)
        out.writeString(winCashMessage)
        out.writeString(winFreeSpinsMessage)
        out.writeString(winGoldenChipsMessage)
        out.writeString(description)
        out.writeString(okText)
    }
}

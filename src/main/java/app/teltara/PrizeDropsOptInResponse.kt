/*
 * Carries the server's prize-drops opt-in texts, read from JSON through Gson field names, and lets
 * them pass between Android components as a Parcelable. writeToParcel writes seven strings, then
 * the optional terms behind an int flag, and CREATOR.createFromParcel reads them back in that same
 * order, so the two must be changed together.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrizeDropsOptInResponse constructor(
    @SerializedName("ends_in_text")
    val endIn: String? = "",
    @SerializedName("snowflake_image")
    val snowflakeImage: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("subtitle")
    val subtitle: String? = "",
    @SerializedName("prizes_title")
    val prizeTitle: String? = "",
    @SerializedName("opt_in_text")
    val optInText: String? = "",
    @SerializedName("no_text")
    val noText: String? = "",
    @SerializedName("terms_and_conditions")
    var termsAndConditions: PrizeDropsTermsAndConditions?= null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endIn)
        parcel.writeString(snowflakeImage)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(prizeTitle)
        parcel.writeString(optInText)
        parcel.writeString(noText)
        // presence flag, then the terms themselves
        val terms = termsAndConditions
        // Flag 0 means no terms, 1 means terms follow; createFromParcel reads the flag first to
        // decide whether to parse them.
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

    companion object CREATOR : Parcelable.Creator<PrizeDropsOptInResponse> {
        override fun createFromParcel(parcel: Parcel): PrizeDropsOptInResponse {
            // Arguments follow constructor order, which matches the write order above. Null
            // strings round-trip as null, not as the "" defaults.
            return PrizeDropsOptInResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PrizeDropsTermsAndConditions.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array whose slots are all null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<PrizeDropsOptInResponse?> {
            return arrayOfNulls(size)
        }
    }

}

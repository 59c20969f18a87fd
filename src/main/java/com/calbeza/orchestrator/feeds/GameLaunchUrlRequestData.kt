/*
 * Holds the request payload for a game launch URL. Gson annotations map its fields to snake_case
 * JSON keys, and it is made Parcelable by hand so it can travel in Bundles. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Nullable Ints are written as a presence
 * flag followed by the value.
 */
package com.calbeza.orchestrator.feeds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GameLaunchUrlRequestData(
        @SerializedName("game_token")
        var gameToken: String? = null,
        @SerializedName("game_management_product_id")
        var gameManagementProductId: Int? = null,
        @SerializedName("free_play")
        var freePlay: Boolean = false,
        @SerializedName("country_code")
        var countryCode: String? = null,
        @SerializedName("language_code")
        var languageCode: String? = null,
        @SerializedName("os")
        var os: Int? = null,
        @SerializedName("device")
        var device: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameToken)

        // The presence flag 0 means null and no value follows, while 1 means the next Int is the
        // value: for example, 42 is written as 1 then 42, and null is written as just 0.
        gameManagementProductId.let {
            if (it == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        // The Boolean is stored as an Int, 1 for true and 0 for false, and read back as non-zero.
        parcel.writeInt(if (freePlay) 1 else 0)
        parcel.writeString(countryCode)
        parcel.writeString(languageCode)
        os.let {
            if (it == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(device)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameLaunchUrlRequestData> {
            override fun createFromParcel(parcel: Parcel): GameLaunchUrlRequestData {
                // Reads fields in the exact order they were written; each nullable Int reads its
                // flag first and reads a value only when the flag is non-zero.
                return GameLaunchUrlRequestData(
                        parcel.readString(),
                        parcel.readInt().let { if (it != 0) { parcel.readInt() } else null },
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().let { if (it != 0) { parcel.readInt() } else null },
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GameLaunchUrlRequestData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

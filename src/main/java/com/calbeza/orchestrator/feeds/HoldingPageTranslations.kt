/*
 * Holds one translated message and passes it between components as a Parcelable. Gson maps the
 * JSON keys lang and text onto language and message.
 */
package com.calbeza.orchestrator.feeds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HoldingPageTranslations(
        @SerializedName("lang") var language: String? = null,
        @SerializedName("text") var message: String? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * language is written first, then message. createFromParcel reads the same two strings in this
     * order, so neither side may be reordered alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.language)
        parcel.writeString(this.message)
    }

    class HoldingPageTranslationsCreator : Parcelable.Creator<HoldingPageTranslations> {
        override fun createFromParcel(parcel: Parcel): HoldingPageTranslations {
            return HoldingPageTranslations(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<HoldingPageTranslations?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * A static field lets Android locate the creator when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HoldingPageTranslations> = HoldingPageTranslationsCreator()
    }
}

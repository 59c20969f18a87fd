/*
 * Holds the push-token registration payload, which Gson turns into JSON through the SerializedName
 * keys, and is also Parcelable with a hand-written field layout.
 */
package com.calbeza.orchestrator.feeds.pushNotifications

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import h2.ParcelIntWriter

data class RegisterPushTokenRequestData(
    @SerializedName("product_id") val productId: Int? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("variant") val variant: String? = null,
    @SerializedName("language_culture_name") val languageCultureName: String? = null,
    @SerializedName("os") val os: Int? = null,
    @SerializedName("old_token") val oldToken: String? = null,
    @SerializedName("new_token") val newToken: String? = null
    ) : Parcelable {

    /**
     * Write order must match the creator's read order exactly. A null Int is written as a single
     * 0, while a non-null Int must leave a nonzero flag followed by the value, because the creator
     * reads that flag first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (productId != null) ParcelIntWriter.writeInt(parcel, 1, productId) else parcel.writeInt(0)
        parcel.writeString(countryCode)
        parcel.writeString(variant)
        parcel.writeString(languageCultureName)
        if (os != null) ParcelIntWriter.writeInt(parcel, 1, os) else parcel.writeInt(0)
        parcel.writeString(oldToken)
        parcel.writeString(newToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterPushTokenRequestData> = RegisterPushTokenRequestDataCreator()
    }

    /**
     * For example, with productId null and os 2, the parcel starts with a single 0, so productId
     * becomes null and the next read is countryCode; at os the flag is nonzero, so the following
     * int 2 becomes os.
     */
    class RegisterPushTokenRequestDataCreator : Parcelable.Creator<RegisterPushTokenRequestData> {

        // Nullable ints are stored as a presence flag followed by the value
        override fun createFromParcel(parcel: Parcel) = RegisterPushTokenRequestData(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RegisterPushTokenRequestData?>(size)
    }
}

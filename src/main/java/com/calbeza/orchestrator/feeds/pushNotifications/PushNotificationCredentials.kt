/*
 * Holds the API key, user hash and domain parsed from the JSON keys named in the annotations, and
 * lets them cross Android component boundaries as a Parcelable. writeToParcel flattens the three
 * strings, and the nested creator, exposed through the static CREATOR field that Android looks up,
 * rebuilds an instance from them.
 */
package com.calbeza.orchestrator.feeds.pushNotifications

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class PushNotificationCredentials(
    @SerializedName("api_key")
    var apiKey: String? = null,
    @SerializedName("user_hash")
    var userHash: String? = null,
    @SerializedName("domain")
    var domain: String? = null
) : BaseFeedData(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order matters because createFromParcel reads the same three strings by position, so
     * reordering them here but not there swaps the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(apiKey)
        out.writeString(userHash)
        out.writeString(domain)
    }

    class PushNotificationCredentialsCreator : Parcelable.Creator<PushNotificationCredentials> {
        override fun createFromParcel(parcel: Parcel): PushNotificationCredentials {
            return PushNotificationCredentials(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushNotificationCredentials?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<PushNotificationCredentials> = PushNotificationCredentialsCreator()
    }
}

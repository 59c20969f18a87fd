/*
 * Carries a device id and an authentication token as a request body whose JSON keys come from the
 * SerializedName annotations, and lets the same pair pass between Android components through a
 * Parcel.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AltAuthRemoveRequestData(
    @SerializedName("device_id")
    var deviceId: String? = null,
    @SerializedName("authentication_token")
    var authenticationToken: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order because createFromParcel reads them back by
     * position, so these two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(authenticationToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AltAuthRemoveRequestData> {
        override fun createFromParcel(parcel: Parcel): AltAuthRemoveRequestData {
            return AltAuthRemoveRequestData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AltAuthRemoveRequestData?> {
            return arrayOfNulls(size)
        }
    }
}

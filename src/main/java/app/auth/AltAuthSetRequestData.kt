/*
 * Holds the fields of a request for an alternative authentication setup: device id, PIN, token and
 * method name, each nullable and named in JSON by its SerializedName key. Parcel support copies
 * all four strings in one fixed order.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AltAuthSetRequestData(
    @SerializedName("device_id")
    var deviceId: String? = null,
    @SerializedName("pin")
    var pin: String? = null,
    @SerializedName("authentication_token")
    var authenticationToken: String? = null,
    @SerializedName("authentication_method")
    var authenticationMethod: String? = null
) : Parcelable {

    /**
     * This order must match the four readString calls in createFromParcel; swapping two lines
     * would silently swap values such as pin and token.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(pin)
        parcel.writeString(authenticationToken)
        parcel.writeString(authenticationMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AltAuthSetRequestData> {
        override fun createFromParcel(parcel: Parcel): AltAuthSetRequestData {
            return AltAuthSetRequestData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AltAuthSetRequestData?> {
            return arrayOfNulls(size)
        }
    }
}

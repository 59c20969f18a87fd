/*
 * Keeps an authentication token and its expiry date as plain strings mapped from the
 * authentication_token and expiry_date JSON keys, with no parsing of the date here. Both values
 * are written to and read from a Parcel in the same order.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class AuthTokenData(
    @SerializedName("authentication_token")
    var authenticationToken: String? = null,
    @SerializedName("expiry_date")
    var expiryDate: String? = null
) : BaseFeedData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authenticationToken)
        parcel.writeString(expiryDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthTokenData> {
        override fun createFromParcel(parcel: Parcel): AuthTokenData {
            // Either string comes back null if it was null when written.
            return AuthTokenData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AuthTokenData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a single authenticated flag from a JSON response and carries it through a Parcel as an
 * int.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class AuthenticatedData(
    @SerializedName("authenticated")
    var authenticated: Boolean = false
) : BaseFeedData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int; the reader treats any non-zero value as true, so 1 becomes
        // true and 0 false.
        parcel.writeInt(if (authenticated) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticatedData> {
        override fun createFromParcel(parcel: Parcel): AuthenticatedData {
            return AuthenticatedData(
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AuthenticatedData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps the list of method names found under the authentication_methods key and flattens it into a
 * Parcel as a single string list.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class AuthMethodsData(
    @SerializedName("authentication_methods")
    var authenticationMethods: List<String> = listOf()
) : BaseFeedData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(authenticationMethods)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthMethodsData> {
        override fun createFromParcel(parcel: Parcel): AuthMethodsData {
            // The !! throws if the parcel holds a null list; writeToParcel writes the non-null
            // field, so a round trip gives back a list, possibly empty.
            return AuthMethodsData(
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<AuthMethodsData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds three optional strings taken from the capitalised keys Consecutive, SameDigitRepeating and
 * PinNumeric, stored exactly as received. It is parcelled on its own and also embedded inside
 * PinPolicyData.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

class InvalidPinPatternsData(
    @SerializedName("Consecutive")
    var consecutive: String? = null,
    @SerializedName("SameDigitRepeating")
    var sameDigitRepeating: String? = null,
    @SerializedName("PinNumeric")
    var pinNumeric: String? = null
) : BaseFeedData(), Parcelable {

    /**
     * PinPolicyData calls this method directly to write these strings inline, so the field count
     * and order here also set that class's parcel layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(consecutive)
        parcel.writeString(sameDigitRepeating)
        parcel.writeString(pinNumeric)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvalidPinPatternsData> {
        override fun createFromParcel(parcel: Parcel): InvalidPinPatternsData {
            return InvalidPinPatternsData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InvalidPinPatternsData?> {
            return arrayOfNulls(size)
        }
    }
}

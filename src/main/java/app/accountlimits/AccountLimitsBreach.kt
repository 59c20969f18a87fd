/*
 * Holds one limit-breach entry that Gson fills from short JSON keys and that can be passed as an
 * Android Parcelable. writeToParcel and AccountLimitsBreachCreator.createFromParcel must keep the
 * same field order: four strings, a presence flag with an optional ubiid, then status.
 */
package app.accountlimits

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AccountLimitsBreach(
    @SerializedName("bt")
    var type: String? = null,
    @SerializedName("bdt")
    var dateTime: String? = null,
    @SerializedName("bt1")
    var bodyText1: String? = null,
    @SerializedName("bt2")
    var bodyText2: String? = null,
    @SerializedName("ubiid")
    var ubiid: Int? = null,
    @SerializedName("bs")
    var status: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(dateTime)
        out.writeString(bodyText1)
        out.writeString(bodyText2)
        // A null ubiid is written as a single 0. Otherwise it is written as 1 followed by the
        // value, so 42 becomes 1, 42, and the creator reads the flag first.
        ubiid.takeIf { it != null }?.run {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountLimitsBreach> = AccountLimitsBreachCreator()
    }

    class AccountLimitsBreachCreator : Parcelable.Creator<AccountLimitsBreach> {
        override fun createFromParcel(input: Parcel) = AccountLimitsBreach(
            type = input.readString(),
            dateTime = input.readString(),
            bodyText1 = input.readString(),
            bodyText2 = input.readString(),
            ubiid = if (input.readInt() == 0) null else input.readInt(),
            status = input.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AccountLimitsBreach>(size)
    }
}

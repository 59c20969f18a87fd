/*
 * Carries one flag from the feed, read under the serialized key "npr", and passes it between
 * Android components as a Parcelable that stores the flag as a single int.
 */
package app.uievents

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class NetPositionConfig(@SerializedName("npr") var netPositionRequired: Boolean = false) : BaseFeedData(), Parcelable {
    /**
     * Reads the int that writeToParcel wrote. Any non-zero value becomes true, so the flag
     * round-trips as 1 or 0.
     */
    private constructor(parcel: Parcel) : this( parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (netPositionRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetPositionConfig> {
        override fun createFromParcel(parcel: Parcel): NetPositionConfig {
            return NetPositionConfig(parcel)
        }

        override fun newArray(size: Int): Array<NetPositionConfig?> {
            return arrayOfNulls(size)
        }
    }
}

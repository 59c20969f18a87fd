/*
 * Combines an optional InvalidPinPatternsData with a list of specific PIN strings, read from the
 * invalid_pin_patterns and specific_invalid_pins keys, and parcels them without using the
 * Parcelable wrapper methods.
 */
package app.auth

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.google.gson.annotations.SerializedName

open class PinPolicyData(
    @SerializedName("invalid_pin_patterns")
    var invalidPinPatternsData: InvalidPinPatternsData? = null,
    @SerializedName("specific_invalid_pins")
    var specificInvalidPins: List<String> = listOf()
) : BaseFeedData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag first, then the nested data inline
        val patterns = invalidPinPatternsData
        if (patterns == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            patterns.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(specificInvalidPins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PinPolicyData> {
        override fun createFromParcel(parcel: Parcel): PinPolicyData {
            // Reading mirrors the write. A 0 flag gives null and moves straight on to the list,
            // while 1 lets InvalidPinPatternsData.CREATOR read exactly three strings. For example,
            // null patterns with pins ["0000"] are stored as int 0 followed by the list.
            return PinPolicyData(
                if (parcel.readInt() == 0) null else InvalidPinPatternsData.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PinPolicyData?> {
            return arrayOfNulls(size)
        }
    }
}

package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Holds Prize Drops Terms and Conditions data appropriately casted from JSON
 */
data class PrizeDropsTermsAndConditions(
    @SerializedName("text")
    var text: String,
    @SerializedName("link")
    var link: String,
    @SerializedName("link_text")
    var linkText: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeDropsTermsAndConditions>
                = PrizeDropsTermsAndConditionsCreator()

    }

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        // Returns 0 because only strings are written and no file descriptors are marshalled.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order text, link, linkText is the parcel layout and must match the read order in
        // createFromParcel.
        out.writeString(this.text)
        out.writeString(this.link)
        out.writeString(this.linkText)
    }

    /**
     * A Parcelable creation object.
     **/
    internal class PrizeDropsTermsAndConditionsCreator : Parcelable.Creator<PrizeDropsTermsAndConditions> {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         *
         * @param parcel The Parcel to read the object's data from.
         */
        override fun createFromParcel(parcel: Parcel): PrizeDropsTermsAndConditions {
            // Reads in write order. Text and link are asserted non-null, so a parcel holding null
            // for either throws NullPointerException, while linkText may stay null.
            return PrizeDropsTermsAndConditions(parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         */
        override fun newArray(size: Int): Array<PrizeDropsTermsAndConditions?> {
            return arrayOfNulls(size)
        }
    }
}

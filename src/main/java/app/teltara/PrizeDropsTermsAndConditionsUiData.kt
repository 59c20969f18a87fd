package app.teltara

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds Prize Drops Terms and Conditions data for the UI
 */
data class PrizeDropsTermsAndConditionsUiData(
    var text: String,
    var link: String,
    var linkText: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeDropsTermsAndConditionsUiData>
                = PrizeDropsTermsAndConditionsUiDataCreator()
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order text, link, linkText is the parcel layout that createFromParcel reads back
        // in the same sequence.
        dest.writeString(this.text)
        dest.writeString(this.link)
        dest.writeString(this.linkText)
    }

    /**
     * A Parcelable creation object.
     **/
    internal class PrizeDropsTermsAndConditionsUiDataCreator :
        Parcelable.Creator<PrizeDropsTermsAndConditionsUiData> {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         *
         * @param parcel The Parcel to read the object's data from.
         */
        override fun createFromParcel(parcel: Parcel): PrizeDropsTermsAndConditionsUiData {
            // All three values are asserted non-null. Since the properties are non-null Strings, a
            // parcel written by writeToParcel always satisfies this, but a null entry throws
            // NullPointerException.
            return PrizeDropsTermsAndConditionsUiData(parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!)
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         */
        override fun newArray(size: Int): Array<PrizeDropsTermsAndConditionsUiData?> {
            return arrayOfNulls(size)
        }
    }
}

package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Pairs a currency code with an amount. The amount is held as a String as received, not parsed to
 * a number.
 */
data class TeltaRaCashAmountData(
    @SerializedName("currency_code")
    val currencyCode: String? = "",
    @SerializedName("amount")
    val amount: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeltaRaCashAmountData>
                = TeltaRaCashAmountDataCreator()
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
        with(dest) {
            // Layout is currencyCode then amount. createFromParcel reads them positionally in the
            // same order.
            writeString(this@TeltaRaCashAmountData.currencyCode)
            writeString(this@TeltaRaCashAmountData.amount)
        }
    }

    /**
     * A Parcelable creation object.
     **/
    internal class TeltaRaCashAmountDataCreator : Parcelable.Creator<TeltaRaCashAmountData> {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * Parcelable.writeToParcel().
         *
         * @param parcel The Parcel to read the object's data from.
         */
        override fun createFromParcel(parcel: Parcel): TeltaRaCashAmountData {
            // Both properties are nullable, so no assertion is needed and a null written here is
            // read back as null.
            return TeltaRaCashAmountData(parcel.readString(), parcel.readString())
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         */
        override fun newArray(size: Int): Array<TeltaRaCashAmountData?> {
            return arrayOfNulls(size)
        }
    }
}

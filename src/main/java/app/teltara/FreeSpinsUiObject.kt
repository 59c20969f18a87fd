/*
 * Holds the same three nullable promotion counts as FreeSpins, for the UI, without JSON key
 * mapping, and parcels them with the same layout. Each field in turn is written as a zero for
 * null, or as a nonzero flag followed by the value. The private constructor reads the fields back
 * in exactly that order.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import h2.ParcelIntWriter

data class FreeSpinsUiObject(
    val promotionId: Int? = 0,
    val numberOfSpins: Int? = 0,
    val remainingQuantity: Int? = 0
) : Parcelable {
    // Each nullable int is preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (promotionId == null) {
            parcel.writeInt(0)
        } else {
            // The value must come after a nonzero flag, because the constructor skips the value
            // read whenever the flag is zero.
            ParcelIntWriter.writeFlaggedInt(parcel, 1, promotionId)
        }
        if (numberOfSpins == null) {
            parcel.writeInt(0)
        } else {
            ParcelIntWriter.writeFlaggedInt(parcel, 1, numberOfSpins)
        }
        if (remainingQuantity == null) {
            parcel.writeInt(0)
        } else {
            ParcelIntWriter.writeFlaggedInt(parcel, 1, remainingQuantity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The output is labelled PrizeDropsFreeSpinsUiObject rather than the class name, so logs show
     * that label.
     */
    override fun toString(): String {
        return "PrizeDropsFreeSpinsUiObject(promotionId=$promotionId, numberOfSpins=$numberOfSpins, remainingQuantity=$remainingQuantity)"
    }

    companion object CREATOR : Parcelable.Creator<FreeSpinsUiObject> {
        override fun createFromParcel(parcel: Parcel): FreeSpinsUiObject {
            return FreeSpinsUiObject(parcel)
        }

        /**
         * The array starts all null, as Parcelable.Creator arrays do before elements are filled
         * in.
         */
        override fun newArray(size: Int): Array<FreeSpinsUiObject?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Mirrors GoldenChips for the UI, without JSON annotations, and keeps the identical parcel layout.
 * The promotionId and quantity ints come first, then gbpValue as a plain string, then
 * remainingQuantity. Each int is preceded by a presence flag that is zero for null. The private
 * constructor undoes writeToParcel step by step, so the two must stay in the same order.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import h2.ParcelIntWriter

data class GoldenChipsUiObject(
    val promotionId: Int? = 0,
    val quantity: Int? = 0,
    val gbpValue: String? = "",
    val remainingQuantity: Int? = 0
) : Parcelable {
    // Each nullable int is preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (promotionId == null) {
            parcel.writeInt(0)
        } else {
            // The constructor reads this as a nonzero flag then the value; for example,
            // promotionId 7 must come back as 7, while null writes just a zero.
            ParcelIntWriter.writeFlaggedInt(parcel, 1, promotionId)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            ParcelIntWriter.writeFlaggedInt(parcel, 1, quantity)
        }
        // This is written without a presence flag; readString in the constructor restores a null
        // string as null.
        parcel.writeString(gbpValue)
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
     * The output uses the PrizeDrops-prefixed label, not the class name.
     */
    override fun toString(): String {
        return "PrizeDropsGoldenChipsUiObject(promotionId=$promotionId, quantity=$quantity, gbpValue=$gbpValue, remainingQuantity=$remainingQuantity)"
    }

    companion object CREATOR : Parcelable.Creator<GoldenChipsUiObject> {
        override fun createFromParcel(parcel: Parcel): GoldenChipsUiObject {
            return GoldenChipsUiObject(parcel)
        }

        override fun newArray(size: Int): Array<GoldenChipsUiObject?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Carries a free-spins promotion that Gson fills from the snake_case JSON keys, and passes it
 * between Android components as a Parcelable. writeToParcel and the private parcel constructor
 * must agree on the layout. Both handle promotionId, numberOfSpins and remainingQuantity in that
 * order. Each field is a presence int that is zero for null, followed by the value only when
 * present.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import h2.ParcelIntWriter

data class FreeSpins(
    @SerializedName("promotion_id") val promotionId: Int? = 0,
    @SerializedName("number_of_spins") val numberOfSpins: Int? = 0,
    @SerializedName("remaining_quantity") val remainingQuantity: Int? = 0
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
            // The reading constructor treats any nonzero flag as present, so this call must leave
            // a nonzero int and then the value; for example, 5, null and 3 must read back as 5,
            // null and 3.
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

    override fun toString(): String {
        return "PrizeDropsFreeSpins(promotionId=$promotionId, numberOfSpins=$numberOfSpins, remainingQuantity=$remainingQuantity)"
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<FreeSpins> {
        override fun createFromParcel(parcel: Parcel): FreeSpins {
            return FreeSpins(parcel)
        }

        override fun newArray(size: Int): Array<FreeSpins?> {
            return arrayOfNulls(size)
        }
    }

}

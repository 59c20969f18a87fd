/*
 * Carries a golden-chips promotion that Gson fills from snake_case JSON, with a GBP amount kept as
 * text, and parcels it for Android. The parcel layout is promotionId, quantity, gbpValue and
 * remainingQuantity in that order. Each int is a presence flag, zero meaning null, followed by the
 * value when present. The string sits between the ints with no flag of its own. Reading and
 * writing must change together, or every later field shifts.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import h2.ParcelIntWriter

data class GoldenChips(
    @SerializedName("promotion_id") val promotionId: Int? = 0,
    @SerializedName("quantity") val quantity: Int? = 0,
    @SerializedName("gbp_value") val gbpValue: String? = "",
    @SerializedName("remaining_quantity") val remainingQuantity: Int? = 0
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
            ParcelIntWriter.writeFlaggedInt(parcel, 1, promotionId)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            ParcelIntWriter.writeFlaggedInt(parcel, 1, quantity)
        }
        // The string goes between quantity and remainingQuantity, matching the readString in the
        // constructor; moving it would make remainingQuantity's flag be read as text.
        parcel.writeString(gbpValue)
        // A null here writes only the zero flag, so the reader consumes one int and yields null.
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
        return "PrizeDropsGoldenChips(promotionId=$promotionId, quantity=$quantity, gbpValue=$gbpValue, remainingQuantity=$remainingQuantity)"
    }

    companion object CREATOR : Parcelable.Creator<GoldenChips> {
        /**
         * Delegates to the private constructor, which consumes the fields in written order.
         */
        override fun createFromParcel(parcel: Parcel): GoldenChips {
            return GoldenChips(parcel)
        }

        override fun newArray(size: Int): Array<GoldenChips?> {
            return arrayOfNulls(size)
        }
    }

}

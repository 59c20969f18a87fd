/*
 * Flattens a cash prize drop record into an Android Parcel and rebuilds it from one, with Gson
 * names mapping the JSON fields. writeToParcel puts an int flag before each nullable field, 0 for
 * null and 1 for present, followed by the value. The CREATOR reads the same sequence back, so
 * promotionId, remainingQuantity and cashAmount must keep this order on both sides.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PrizeDropsCash(
    @SerializedName("promotion_id") val promotionId: Int? = 0,
    @SerializedName("remaining_quantity") val remainingQuantity: Int? = 0,
    @SerializedName("cash_amounts") val cashAmount: List<TeltaRaCashAmountData>?
) : Parcelable {

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.promotionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.promotionId)
        }
        if (this.remainingQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.remainingQuantity)
        }
        // A list is written as a flag, then its size, then each element; for promotionId 5, a null
        // remainingQuantity and two amounts the ints are 1, 5, 0, 1, 2 before the elements' own
        // data.
        if (this.cashAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.cashAmount.size)
            for (itemcashAmount in this.cashAmount) {
                itemcashAmount.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PrizeDropsCash> = PrizeDropsCashCreator()
    }

    class PrizeDropsCashCreator : Parcelable.Creator<PrizeDropsCash> {

        override fun createFromParcel(parcel: Parcel): PrizeDropsCash {
            val localpromotionId: Int?
            val localremainingQuantity: Int?
            val localcashAmount: List<TeltaRaCashAmountData>?
            val flagpromotionId = parcel.readInt()
            if ((0 != flagpromotionId)) {
                localpromotionId = parcel.readInt()
            } else
                localpromotionId = null
            val flagremainingQuantity = parcel.readInt()
            if ((0 != flagremainingQuantity)) {
                localremainingQuantity = parcel.readInt()
            } else
                localremainingQuantity = null
            val flagcashAmount = parcel.readInt()
            if ((0 != flagcashAmount)) {
                // The argument of take is read before the sequence is iterated, so the size comes
                // off the parcel ahead of the elements; a size of 0 gives an empty list and a
                // negative one makes take throw.
                localcashAmount = generateSequence {
                    TeltaRaCashAmountData.CREATOR.createFromParcel(parcel)
                }.take(parcel.readInt()).toList()
            } else
                localcashAmount = null
            return PrizeDropsCash(localpromotionId, localremainingQuantity, localcashAmount)
        }

        override fun newArray(size: Int): Array<PrizeDropsCash?> { return arrayOfNulls(size) }
    }
}

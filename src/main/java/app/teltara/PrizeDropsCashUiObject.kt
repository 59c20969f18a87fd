/*
 * Carries the same promotion cash data as PrizeDropsCash for the UI and passes it through an
 * Android Parcel with the same flag scheme: 0 for null, or 1 followed by the value. Its field
 * order is promotionId, cashAmount, remainingQuantity, which differs from PrizeDropsCash, so each
 * CREATOR matches only its own writeToParcel.
 */
package app.teltara

import android.os.Parcel
import android.os.Parcelable

data class PrizeDropsCashUiObject(
    val promotionId: Int? = 0,
    val cashAmount: List<TeltaRaCashAmountData>?,
    val remainingQuantity: Int? = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.promotionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.promotionId)
        }

        if (this.cashAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Elements carry no null flag of their own; TeltaRaCashAmountData writes and reads
            // each one.
            out.writeInt(this.cashAmount.size)
            for (itemcashAmount in this.cashAmount) {
                itemcashAmount.writeToParcel(out, flags)
            }
        }

        // remainingQuantity is written last here, so moving it also means moving its read in
        // createFromParcel to the same point.
        if (this.remainingQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.remainingQuantity)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeDropsCashUiObject> = PrizeDropsCashUiObjectCreator()
    }

    class PrizeDropsCashUiObjectCreator : Parcelable.Creator<PrizeDropsCashUiObject> {

        override fun createFromParcel(parcel: Parcel): PrizeDropsCashUiObject {
            val localpromotionId: Int?
            val flagpromotionid = parcel.readInt()
            // Any nonzero flag counts as present, not only 1.
            localpromotionId = if ((0 != flagpromotionid)) {
                parcel.readInt()
            } else
                null

            val localcashAmount: List<TeltaRaCashAmountData>?
            val flagcashAmount = parcel.readInt()
            // take reads the size first and then pulls exactly that many elements, which leaves
            // the parcel positioned on the remainingQuantity flag; for two amounts the reads are
            // flag 1, size 2, then two elements.
            localcashAmount = if ((0 != flagcashAmount)) {
                generateSequence {
                    TeltaRaCashAmountData.CREATOR.createFromParcel(parcel)
                }.take(parcel.readInt()).toList()
            } else
                null

            val localremainingQuantity: Int?
            val flagremainingquantity = parcel.readInt()
            localremainingQuantity = if ((0 != flagremainingquantity)) {
                parcel.readInt()
            } else
                null

            return PrizeDropsCashUiObject(localpromotionId, localcashAmount, localremainingQuantity)
        }

        override fun newArray(size: Int): Array<PrizeDropsCashUiObject?> {
            return arrayOfNulls(size)
        }
    }
}

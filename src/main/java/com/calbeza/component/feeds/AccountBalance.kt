/*
 * Holds an account's balance figures and currency code, read from JSON through Gson's
 * SerializedName keys, and lets them cross process or bundle boundaries as a Parcelable.
 * writeToParcel writes each of the six nullable balances as an int presence flag: 0 for null, or 1
 * followed by the double. The currency string comes last. The nested creator reads the values back
 * in the same order, so the write and read sequences must change together.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Gson and the creator can build an instance with any subset
 * of fields present.
 */
open class AccountBalance(
    @SerializedName("withdrawable_balance")
    var withdrawableBalance: Double? = null,
    @SerializedName("bonus_balance")
    var bonusBalance: Double? = null,
    @SerializedName("total_balance")
    var totalBalance: Double? = null,
    @SerializedName("non_withdrawable_balance")
    var nonWithdrawableBalance: Double? = null,
    @SerializedName("ring_fenced_balance")
    var ringFencedBalance: Double? = null,
    @SerializedName("withdrawable_without_affecting_bonus_amount_balance")
    var withdrawableWithoutAffectingBonusAmountBalance: Double? = null,
    @SerializedName("currency_code")
    var currencyCode: String? = null
): BaseFeedData(), Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccountBalance> = AccountBalanceCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a withdrawableBalance of 12.5 is written as 1 then 12.5, while null is
        // written as the single int 0 with no double after it.
        if (withdrawableBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(withdrawableBalance!!)
        }

        if (bonusBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(bonusBalance!!)
        }

        if (totalBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalBalance!!)
        }

        if (nonWithdrawableBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(nonWithdrawableBalance!!)
        }

        if (ringFencedBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(ringFencedBalance!!)
        }

        if (withdrawableWithoutAffectingBonusAmountBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(withdrawableWithoutAffectingBonusAmountBalance!!)
        }

        // writeString accepts null, so currencyCode needs no presence flag.
        parcel.writeString(currencyCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class AccountBalanceCreator : Parcelable.Creator<AccountBalance> {
        /**
         * Each readInt consumes a flag before the matching readDouble runs, and any flag other
         * than 0 is treated as present.
         */
        override fun createFromParcel(parcel: Parcel) =
            AccountBalance(
                withdrawableBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                bonusBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                totalBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                nonWithdrawableBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                ringFencedBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                withdrawableWithoutAffectingBonusAmountBalance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                currencyCode = parcel.readString()
            )

        override fun newArray(size: Int): Array<AccountBalance?> {
            return arrayOfNulls(size)
        }

    }

}

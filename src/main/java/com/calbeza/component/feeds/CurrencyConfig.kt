/*
 * Holds a currency display format decoded from JSON through Gson's SerializedName keys, makes it
 * Parcelable, and turns it into a CurrencyConfiguration for formatting. writeToParcel and the
 * private Parcel constructor must keep the same field order. Each nullable Int or Boolean is
 * written as a presence flag followed by its value, while Strings rely on writeString's own null
 * handling. parse fills every missing value with a default before handing the result on.
 */
package com.calbeza.component.feeds

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.currency_formatter.CurrencyConfiguration
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null until
 * parse supplies a fallback.
 */
open class CurrencyConfig(
    @SerializedName("symbol")
    var symbol: String? = null,
    @SerializedName("group_separator")
    var groupSeparator: String? = null,
    @SerializedName("group_separator_threshold")
    var groupSeparatorThreshold: Int? = null,
    @SerializedName("decimal_separator")
    var decimalSeparator: String? = null,
    @SerializedName("num_decimal_places")
    var numberOfDecimalPlaces: Int? = null,
    @SerializedName("is_symbol_with_space")
    var hasSpaceBetweenSymbolAndAmount: Boolean? = null,
    @SerializedName("is_prefix_symbol")
    var isSymbolPrefixed: Boolean? = null,
    @SerializedName("single_unit_symbol")
    var singleUnitSymbol: String? = null,
    @SerializedName("group_threshold")
    var groupThreshold: Int? = null,
    @SerializedName("currency_code")
    var currencyCode: String? = null
) : BaseFeedData(), Parcelable {

    /**
     * Argument order mirrors writeToParcel; e.g. a groupSeparatorThreshold of 3 arrives as the
     * ints 1 then 3, while a lone 0 means null and no value follows.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(symbol)
        out.writeString(groupSeparator)
        
        // A local copy lets the null check smart-cast the mutable property to Int.
        val groupSeparatorThreshold = this.groupSeparatorThreshold
        if (groupSeparatorThreshold == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groupSeparatorThreshold)
        }
        
        out.writeString(decimalSeparator)
        
        val numberOfDecimalPlaces = this.numberOfDecimalPlaces
        if (numberOfDecimalPlaces == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(numberOfDecimalPlaces)
        }
        
        // Compared with == true instead of being smart-cast, because a mutable property read twice
        // cannot be smart-cast.
        if (hasSpaceBetweenSymbolAndAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasSpaceBetweenSymbolAndAmount == true) 1 else 0)
        }
        
        if (isSymbolPrefixed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSymbolPrefixed == true) 1 else 0)
        }
        
        out.writeString(singleUnitSymbol)
        
        val groupThreshold = this.groupThreshold
        if (groupThreshold == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groupThreshold)
        }
        
        out.writeString(currencyCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fills gaps with defaults: an empty symbol, ',' for grouping, '.' for decimals, false for
     * both symbol flags and 0 for every number. Arguments are positional, and their order differs
     * from this class's constructor, so it must follow CurrencyConfiguration's parameter order.
     */
    fun parse(): CurrencyConfiguration {
        return CurrencyConfiguration(
            symbol ?: "",
            groupSeparator ?: ",",
            groupSeparatorThreshold ?: 0,
            decimalSeparator ?: ".",
            isSymbolPrefixed ?: false,
            hasSpaceBetweenSymbolAndAmount ?: false,
            singleUnitSymbol ?: "",
            numberOfDecimalPlaces ?: 0,
            groupThreshold ?: 0
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyConfig> = object : Parcelable.Creator<CurrencyConfig> {
            override fun createFromParcel(parcel: Parcel): CurrencyConfig {
                return CurrencyConfig(parcel)
            }

            override fun newArray(size: Int): Array<CurrencyConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}

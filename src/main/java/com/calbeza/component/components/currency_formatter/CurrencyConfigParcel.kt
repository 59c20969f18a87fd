/*
 * Carries a currency formatting configuration across Android Parcel boundaries. toDictionary
 * copies a CurrencyConfiguration into this class, and writeToParcel flattens the nine fields in a
 * fixed order. CurrencyConfigCreator reads them back in that order to rebuild an instance, which
 * parse turns back into a CurrencyConfiguration.
 */
package com.calbeza.component.components.currency_formatter

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults differ from CurrencyConfiguration: both thresholds and the decimal places start at 0
 * here, so parse on a default instance yields 0 rather than 1000 or 2.
 */
class CurrencyConfigParcel(
    var symbol: String = "",
    var groupSeparator: String = ",",
    var groupSeparatorThreshold: Int = 0,
    var decimalSeparator: String = ".",
    var isSymbolPrefixed: Boolean = false,
    var hasSpaceBetweenSymbolAndAmount: Boolean = false,
    var singleUnitSymbol: String = "",
    var numberOfDecimalPlaces: Int = 0,
    var groupThreshold: Int = 0
    ): Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Copies each field one to one into a new CurrencyConfiguration, so later reassignments on
     * this object leave it unchanged.
     */
    fun parse(): CurrencyConfiguration {
        return CurrencyConfiguration(
            symbol = symbol,
            groupSeparator = groupSeparator,
            groupSeparatorThreshold = groupSeparatorThreshold,
            decimalSeparator = decimalSeparator,
            isSymbolPrefixed = isSymbolPrefixed,
            hasSpaceBetweenSymbolAndAmount = hasSpaceBetweenSymbolAndAmount,
            singleUnitSymbol = singleUnitSymbol,
            numberOfDecimalPlaces = numberOfDecimalPlaces,
            groupThreshold = groupThreshold)
    }

    /**
     * This field order is the wire format: createFromParcel must read the same types in the same
     * order, or values shift into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.symbol)
        out.writeString(this.groupSeparator)
        out.writeInt(this.groupSeparatorThreshold)
        out.writeString(this.decimalSeparator)
        // Booleans are stored as the ints 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (this.isSymbolPrefixed) 1 else 0)
        out.writeInt(if (this.hasSpaceBetweenSymbolAndAmount) 1 else 0)
        out.writeString(this.singleUnitSymbol)
        out.writeInt(this.numberOfDecimalPlaces)
        out.writeInt(this.groupThreshold)
    }

    companion object {
        /**
         * Builds a parcel-ready copy of the configuration field by field, so calling parse on the
         * result gives back an equal configuration.
         */
        fun toDictionary(config: CurrencyConfiguration): CurrencyConfigParcel {
            val c = CurrencyConfigParcel()
            c.symbol = config.symbol
            c.groupSeparator = config.groupSeparator
            c.groupSeparatorThreshold = config.groupSeparatorThreshold
            c.decimalSeparator = config.decimalSeparator
            c.isSymbolPrefixed = config.isSymbolPrefixed
            c.hasSpaceBetweenSymbolAndAmount = config.hasSpaceBetweenSymbolAndAmount
            c.singleUnitSymbol = config.singleUnitSymbol
            c.numberOfDecimalPlaces = config.numberOfDecimalPlaces
            c.groupThreshold = config.groupThreshold
            return c
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyConfigParcel> = CurrencyConfigCreator()
    }

    class CurrencyConfigCreator : Parcelable.Creator<CurrencyConfigParcel> {
        override fun createFromParcel(parcel: Parcel): CurrencyConfigParcel {
            return CurrencyConfigParcel(
                symbol = parcel.readString(),
                groupSeparator = parcel.readString(),
                groupSeparatorThreshold = parcel.readInt(),
                decimalSeparator = parcel.readString(),
                isSymbolPrefixed = parcel.readInt() != 0,
                hasSpaceBetweenSymbolAndAmount = parcel.readInt() != 0,
                singleUnitSymbol = parcel.readString(),
                numberOfDecimalPlaces = parcel.readInt(),
                groupThreshold = parcel.readInt())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CurrencyConfigParcel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Mutable value type for currency formatting settings, defaulting to comma grouping, a dot decimal
 * separator, two decimal places and thresholds of 1000.
 */
package com.calbeza.component.components.currency_formatter

data class CurrencyConfiguration (
    var symbol: String = "",
    var groupSeparator: String = ",",
    var groupSeparatorThreshold: Int = 1000,
    var decimalSeparator: String = ".",
    var isSymbolPrefixed: Boolean = false,
    var hasSpaceBetweenSymbolAndAmount: Boolean = false,
    var singleUnitSymbol: String = "",
    var numberOfDecimalPlaces: Int = 2,
    var groupThreshold: Int = 1000)

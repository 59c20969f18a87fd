/*
 * Turns a `BigDecimal` into currency text from a `CurrencyConfiguration`. `format` splits the
 * absolute value into integral and fractional parts and keeps the sign. It renders each part on
 * its own, with grouping for the integral part and truncation for the fractional part, then joins
 * sign, digits and symbol in the order the configuration sets. For example, -1234.567 with 2
 * decimals, a group threshold of 1000, "," and "." as separators, and a prefixed "$" symbol with
 * no space gives "$-1,234.56".
 */
package com.calbeza.component.components.currency_formatter

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.log10

class CurrencyFormatter {

    fun format(amount: BigDecimal, config: CurrencyConfiguration): String {

        val components = extractComponents(amount, config)

        val sign = if(components.sign < 0) DASH else EMPTY

        val integral = createIntegralText(components, config)
        val fractional = createFractionalText(components, config)

        val symbol = getSymbol(components, config)
        val separator = if(config.hasSpaceBetweenSymbolAndAmount) SPACE else EMPTY

        val builder = StringBuilder()
        // When the symbol is prefixed, the sign follows the symbol, giving "$-5" rather than
        // "-$5".
        if(config.isSymbolPrefixed) {
            builder.append(symbol)
                    .append(separator)
                    .append(sign)
                    .append(integral)
                    .append(fractional)
        } else {
            builder.append(sign)
                    .append(integral)
                    .append(fractional)
                    .append(separator)
                    .append(symbol)
        }

        return builder.toString()
    }

    private fun getSymbol(components: AmountComponents, config: CurrencyConfiguration): String {
        // The integral part has scale 0, so `==` against ONE holds for exactly one unit.
        // `compareTo` ignores the fractional part's scale, so 1.004 with 2 places, truncated to
        // 0.00, still gets the singular symbol.
        return if(config.singleUnitSymbol.isNotEmpty()
                && components.integral == BigDecimal.ONE
                && components.fractional.compareTo(BigDecimal.ZERO) == 0) {
            config.singleUnitSymbol
        } else {
            config.symbol
        }
    }

    private fun extractComponents(decimal: BigDecimal, config: CurrencyConfiguration): AmountComponents {
        val bigDecimal = decimal.abs()
        // Truncating the absolute value floors the magnitude, and the result has scale 0, which
        // the equality checks against ZERO and ONE depend on.
        val integral = BigDecimal(bigDecimal.toBigInteger())
        // Truncates rather than rounds: 0.567 at 2 places becomes 0.56.
        val fractional = bigDecimal.subtract(integral).setScale(config.numberOfDecimalPlaces, RoundingMode.DOWN)
        val sign = decimal.signum()
        return AmountComponents(sign, integral, fractional)
    }

    private fun createIntegralText(components: AmountComponents, config: CurrencyConfiguration): String {
        return when {
            components.integral == BigDecimal.ZERO -> ZERO
            // Grouping applies only when the integral part reaches both thresholds. Below either
            // one, the digits are printed plainly.
            config.groupThreshold > 0 && (components.integral >= BigDecimal.valueOf(config.groupThreshold.toLong())
                                          && components.integral >= BigDecimal.valueOf(config.groupSeparatorThreshold.toLong())) -> {
                // Group width is the number of whole digits in log10 of the threshold. 1000 gives
                // 3 and 500 gives 2, while a threshold of 1 to 9 gives 0, which turns grouping
                // off.
                val groupingSize = log10(config.groupThreshold.toDouble()).toInt()
                if(groupingSize == 0) {
                    components.integral.toPlainString()
                } else {
                    // Walks the digits from the right, inserting a separator every groupingSize digits
                    with(StringBuilder()) {
                        // For 1234 with width 3, the reversed digits 4,3,2,1 are prepended one at
                        // a time, and the separator goes in before the digit at index 3, giving
                        // "1,234".
                        components.integral.toPlainString().toCharArray().reversed().forEachIndexed { index, c ->
                            if(index != 0 && (index % groupingSize) == 0) {
                                insert(0, config.groupSeparator)
                            }
                            insert(0, c)
                        }
                        toString()
                    }
                }
            }
            else -> components.integral.toPlainString()
        }
    }

    private fun createFractionalText(components: AmountComponents, config: CurrencyConfiguration): String {
        // With zero decimal places, no decimal separator is written at all.
        return if(0 == config.numberOfDecimalPlaces) {
            EMPTY
        } else {
            // Drops the leading "0." of the fractional part
            config.decimalSeparator + components.fractional.toString().substring(FRACTION_PREFIX_LENGTH)
        }
    }

    companion object {
        private const val EMPTY = ""
        private const val ZERO = "0"
        private const val FRACTION_PREFIX_LENGTH = 2
        private const val SPACE = " "
        private const val DASH = "-"
    }
}

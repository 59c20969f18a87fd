/*
 * Holds an amount split into its sign, whole part and fractional part.
 */
package com.calbeza.component.components.currency_formatter

import java.math.BigDecimal

internal data class AmountComponents(val sign: Int, val integral: BigDecimal, val fractional: BigDecimal)

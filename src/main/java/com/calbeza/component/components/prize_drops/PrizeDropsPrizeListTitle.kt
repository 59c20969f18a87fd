/*
 * Holds the prizes string and the available string for a prize list title.
 */
package com.calbeza.component.components.prize_drops

data class PrizeDropsPrizeListTitle (
    val prizesString: String,
    val availableString: String
)

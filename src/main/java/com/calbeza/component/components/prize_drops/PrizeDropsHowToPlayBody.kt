/*
 * Holds the body text of the prize drops how-to-play section as one string.
 */
package com.calbeza.component.components.prize_drops

data class PrizeDropsHowToPlayBody(
    val text: String,
)

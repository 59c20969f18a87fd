/*
 * Holds one how-to-play step as its number and its text.
 */
package com.calbeza.component.components.prize_drops

data class PrizeDropsHowToPlaySteps (
    val number: Int,
    val step: String
)

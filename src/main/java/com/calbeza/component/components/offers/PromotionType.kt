/*
 * Lists promotion kinds, each with an Int code and, for some, a string code, and converts between
 * the two.
 */
package com.calbeza.component.components.offers

enum class PromotionType(val type: Int, val typeV2: String? = null) {
    Unknown(0),
    FreeSpins(1, "free_spin"),
    GoldenChips(2, "golden_chip"),
    Cash(3, "cash"),
    AfterWager(4, "after_wager"),
    PreWager(5, "pre_wager"),
    CashAcknowledged(6),
    CashAcceptDecline(7);

    companion object {
        @JvmStatic
        fun fromType(type: Int): PromotionType? = PromotionType.entries.firstOrNull { it.type == type }
        /**
         * Returns the Int code for a string code; null matches Unknown first and gives 0, and an
         * unmatched string gives null.
         */
        fun fromTypeV2(typeV2: String?): Int? = entries.firstOrNull { it.typeV2 == typeV2 }?.type
    }

    fun isBonus() = this == Cash || this == AfterWager || this == PreWager || this == CashAcknowledged || this == CashAcceptDecline
}

/*
 * Bonus dialog kinds, each tied to the integer message type.
 */
package com.calbeza.component.components.bonus_dialog

enum class BonusDialogType(val messageType: Int) {

    WageringCompletion(1),
    RedeemedByThreshold(2),
    NowPlayingWithBonusFunds(3),
    LostBonusFunds(4),
    MaxAllowedBetExceeded(5),
    SubsequentBonusAvailable(6);

    companion object {
        @JvmStatic
        fun fromType(messageType: Int): BonusDialogType {
            // first throws NoSuchElementException when no constant has the code, for example 7.
            return values().first { it.messageType == messageType }
        }
    }
}

package com.calbeza.component.components.bonus_dialog

import com.calbeza.component.interfaces.DialogModel

/**
 * A [DialogModel] for the gaming bonus dialog: the bonus type, the bonus amount and the offer the
 * terms link opens.
 */
interface BonusDialogModelInterface : DialogModel {
    var amount: Float?

    fun withBonusType(bonusDialogType: BonusDialogType): BonusDialogModelInterface

    fun withAmount(amountText: String?): BonusDialogModelInterface

    fun withUrlOfferId(urlOfferId: String?): BonusDialogModelInterface

    fun createDialogDataBundleFromModel(): BonusDialogModelInterface
}

package app.dorlevex

import com.calbeza.component.components.bonus_dialog.BonusDialogType

/**
 * Parsed from the gaming payload using GamingBonusPushTypeAdapters' type adapters, which produce the
 * BonusDialogType.
 */
data class SubsequentBonusPushMessageData(
    val messageType: BonusDialogType
)

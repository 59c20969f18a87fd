package app.dorlevex

import com.calbeza.component.components.bonus_dialog.BonusDialogType
import com.google.gson.annotations.SerializedName

/**
 * Payload of a gaming bonus push message; [bonusAmount] is read from the "amount" field.
 */
data class GamingBonusPushMessageData(
        val messageType: BonusDialogType,
        val promotionTermsToken: String?,
        @SerializedName("amount") val bonusAmount: String?
)

package app.valviren

import com.calbeza.component.StringResourceIds
import com.calbeza.component.providers.CloseDialogModel

class ValviRenModel: CloseDialogModel() {
    companion object {
        private val UUID: String = ValviRenModel::class.java.canonicalName ?: ""
    }

    init {
        withUUID(UUID)
        withTitle(StringResourceIds.big_prize_dialog_title)
        // ValviRenFragment's callback maps positive to close and negative to withdraw. Keep the
        // labels in that pairing.
        withButtonPositive(StringResourceIds.big_prize_dialog_close)
        withButtonNegative(StringResourceIds.big_prize_dialog_withdraw)
    }
}

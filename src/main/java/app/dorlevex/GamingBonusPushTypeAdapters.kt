package app.dorlevex

import com.calbeza.component.components.bonus_dialog.BonusDialogType

/**
 * Gson type adapters for the gaming bonus payloads: the bonus dialog type is sent as an integer
 * code.
 */
object GamingBonusPushTypeAdapters {
    fun getGamingBonusPushMessageTypeAdapters(): Map<Class<out Any>, Any> =
        mapOf(BonusDialogType::class.java to BonusDialogTypeAdapter())
}

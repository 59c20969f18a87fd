/*
 * Routes gaming push messages of the GAMING_BONUS type to the bonus dialog. handle() filters on
 * topic and separator, parses the envelope with the inherited parser and checks its type. It then
 * parses the inner message JSON into GamingBonusPushMessageData with this handler's own adapters
 * and passes that to the bonus dialog provider. Any step that fails makes handle() return false,
 * reporting the message as not handled.
 */
package app.dorlevex

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.websocket.push_message.PushMessage
import com.calbeza.component.components.websocket.push_message.plugins.DorleVexMessageType
import com.calbeza.component.utilities.GsonProvider
import com.google.gson.JsonElement

/**
 *  Handles gaming push messages of type GAMING_BONUS by passing their bonus data to the bonus dialog provider.
 * */
class GamingBonusPushMessageHandler : DorleVexMessageHandler() {

    private fun handleGamingBonusPushMessage(gamingMessage: DorleVexMessage): Boolean {
        // A missing payload, a payload that parses to null or an absent provider all fall through
        // to false; otherwise the provider's own result is returned.
        gamingMessage.messageData?.let { bonusDataJson ->
            parseGamingBonusPushMessage(
                messageElement = bonusDataJson
            )?.let { bonusData ->
                return AppDepComponent.componentDep.bonusDialogProvider?.handleBonusType(bonusData) ?: false
            }
        }

        return false
    }

    private fun parseGamingBonusPushMessage(messageElement: JsonElement?): GamingBonusPushMessageData? {
        return GsonProvider.getGsonWithTypeAdapters(GamingBonusPushTypeAdapters.getGamingBonusPushMessageTypeAdapters())
                .fromJson(messageElement, GamingBonusPushMessageData::class.java)
    }

    override fun isEnabled() = true

    override fun canHandleMessageType(gamingMessage: DorleVexMessage): Boolean =
        gamingMessage.type == DorleVexMessageType.GAMING_BONUS

    override fun handle(pushMessage: PushMessage): Boolean {
        when {
            // Parsing runs only after the topic and separator check, which parseDorleVexMessage
            // relies on.
            isDorleVexMessage(pushMessage) && isEnabled() -> {
                val gamingMessage = parseDorleVexMessage(pushMessage)

                when {
                    gamingMessage != null && canHandleMessageType(gamingMessage) -> {
                        return handleGamingBonusPushMessage(gamingMessage)
                    }
                    else -> {}
                }
            }
        }

        return false
    }

}

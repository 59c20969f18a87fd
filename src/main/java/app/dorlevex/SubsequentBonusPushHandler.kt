/*
 * Claims gaming push messages of type SUBSEQUENT_BONUS and constructs a
 * SUBSEQUENT_BONUS_PUSH_MESSAGE_RECEIVED UI event for them. handle checks, in order, that the push
 * is a DorleVex message and that the handler is enabled. It then parses the push into a
 * DorleVexMessage and checks that its type matches canHandleMessageType. If any check fails it
 * returns false. The event carries no data from the message.
 */
package app.dorlevex

import app.uievents2.UIEventMessageWrapper
import com.calbeza.component.components.websocket.push_message.PushMessage
import com.calbeza.component.components.websocket.push_message.plugins.DorleVexMessageType
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.GsonProvider
import com.google.gson.JsonElement

class SubsequentBonusPushHandler: DorleVexMessageHandler() {

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Base Class overrides
    // //////////////////////////////////////////////////////////////////////////////////////////////

    override fun canHandleMessageType(gamingMessage: DorleVexMessage): Boolean {
        return gamingMessage.type == DorleVexMessageType.SUBSEQUENT_BONUS
    }

    /**
     * Returns true unconditionally, so handle gates only on message shape and type.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    // //////////////////////////////////////////////////////////////////////////////////////////////

    private fun parseSubsequentBonusPushMessage(gamingMessageJsonElement: JsonElement): SubsequentBonusPushMessageData? {
        // The gaming bonus type adapters are registered so Gson can build the BonusDialogType
        // field.
        val gamingBonusPushMessageTypeAdapters = GamingBonusPushTypeAdapters.getGamingBonusPushMessageTypeAdapters()
        val gson = GsonProvider.getGsonWithTypeAdapters(gamingBonusPushMessageTypeAdapters)
        val msg = gson.fromJson(gamingMessageJsonElement, SubsequentBonusPushMessageData::class.java)

        return msg
    }

    /**
     * The gaming message is not read here. Every message that passes the checks in handle raises
     * the event and returns true.
     */
    private fun handleSubsequentBonusPushMessage(gamingMessage: DorleVexMessage): Boolean {
        UIEventMessageWrapper(UIEventMessageType.SUBSEQUENT_BONUS_PUSH_MESSAGE_RECEIVED)
        return true
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // //////////////////////////////////////////////////////////////////////////////////////////////

    override fun handle(pushMessage: PushMessage): Boolean {
        // The shape and enabled checks both run before any parsing.
        if (!isDorleVexMessage(pushMessage) || !isEnabled()) {
            return false
        }

        val gamingMessage = parseDorleVexMessage(pushMessage)
        // Both a null parse result and a different gaming type are reported as unhandled.
        if (gamingMessage == null || !canHandleMessageType(gamingMessage)) {
            return false
        }

        val handled = handleSubsequentBonusPushMessage(gamingMessage)
        return handled
    }
}

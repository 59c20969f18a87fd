/*
 * Turns gaming push messages of the BIG_PRIZE type into a UI event. handle() applies the same
 * topic, separator and envelope-type checks as the bonus handler, then raises
 * BIG_PRIZE_PUSH_MESSAGE_RECEIVED through ValviRenEventMessage. The message payload is never read;
 * only its type matters.
 */
package app.dorlevex

import app.valviren.ValviRenEventMessage
import com.calbeza.component.components.websocket.push_message.PushMessage
import com.calbeza.component.components.websocket.push_message.plugins.DorleVexMessageType
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 *  Handles gaming push messages of type BIG_PRIZE by raising a BIG_PRIZE_PUSH_MESSAGE_RECEIVED UI event.
 * */
class ValviRenPushMessageHandler : DorleVexMessageHandler() {

    /**
     * Returns true unconditionally, because raising the event is the whole of the handling;
     * nothing here catches a failure inside the invoke call.
     */
    private fun handleGamingValviRenPushMessage(): Boolean {
        ValviRenEventMessage.invoke(UIEventMessageType.BIG_PRIZE_PUSH_MESSAGE_RECEIVED)
        return true
    }

    override fun isEnabled() = true

    override fun canHandleMessageType(gamingMessage: DorleVexMessage): Boolean =
        gamingMessage.type == DorleVexMessageType.BIG_PRIZE

    override fun handle(pushMessage: PushMessage): Boolean {
        when {
            isDorleVexMessage(pushMessage) && isEnabled() -> {
                val gamingMessage = parseDorleVexMessage(pushMessage)

                when {
                    gamingMessage != null && canHandleMessageType(gamingMessage) -> {
                        return handleGamingValviRenPushMessage()
                    }
                    else -> {}
                }
            }
        }

        return false
    }

}

package app.dorlevex

import com.calbeza.component.components.websocket.push_message.PushMessage

/**
 * A plugin of the push message websocket: offered every message that arrives (see
 * PushMessageConfig); returns true when it handled the message.
 */
interface PushMessageHandler {
    fun handle(pushMessage: PushMessage): Boolean
}

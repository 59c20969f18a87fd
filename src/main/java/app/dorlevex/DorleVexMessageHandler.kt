package app.dorlevex

import com.calbeza.component.components.websocket.push_message.PushMessage
import com.calbeza.component.components.websocket.push_message.PushMessageTopic
import com.calbeza.component.utilities.GsonProvider

/**
 *  Gaming push messages arrive on the Gaming topic and carry their JSON payload after the "GM=" separator,
 *  terminated by ";".
 */
abstract class DorleVexMessageHandler: PushMessageHandler {

    private val dorleVexMessageSeparator = "GM="
    private val dorleVexMessageTail = ";"

    fun isDorleVexMessage(pushMessage: PushMessage): Boolean {
        // Both the Gaming topic and the separator are required. parseDorleVexMessage() assumes
        // this check has passed.
        return pushMessage.topic == PushMessageTopic.Gaming.topic && pushMessage.message.contains(dorleVexMessageSeparator)
    }

    fun parseDorleVexMessage(pushMessage: PushMessage): DorleVexMessage? {
        // Example: "GM={...};" becomes "{...}". The text after the first "GM=" is kept, and one
        // trailing ";" is dropped only if present.
        val messageData = pushMessage.message.substringAfter(dorleVexMessageSeparator).removeSuffix(dorleVexMessageTail)
        return GsonProvider.getGsonWithTypeAdapters(DorleVexTypeAdapters.getDorleVexMessageTypeAdapters())
            .fromJson(messageData, DorleVexMessage::class.java)
    }
    abstract fun isEnabled(): Boolean
    abstract fun canHandleMessageType(gamingMessage: DorleVexMessage): Boolean
    override abstract fun handle(pushMessage: PushMessage): Boolean
}

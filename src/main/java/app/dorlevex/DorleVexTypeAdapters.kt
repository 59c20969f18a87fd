package app.dorlevex

import com.calbeza.component.components.websocket.push_message.plugins.DorleVexMessageType
import com.calbeza.component.components.websocket.push_message.plugins.DorleVexMessageTypeAdapter

/**
 * Gson type adapters for the gaming message envelope ([DorleVexMessage]): its type is sent as an
 * integer code.
 */
object DorleVexTypeAdapters {
    fun getDorleVexMessageTypeAdapters(): Map<Class<out Any>, Any> =
        mapOf(DorleVexMessageType::class.java to DorleVexMessageTypeAdapter())
}

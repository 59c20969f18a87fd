/*
 * Envelope of a gaming push message: its type plus the raw, still unparsed "message" JSON.
 */
package app.dorlevex

import com.calbeza.component.components.websocket.push_message.plugins.DorleVexMessageType
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DorleVexMessage(
    val type: DorleVexMessageType,
    @SerializedName("message") val messageData: JsonElement?
)

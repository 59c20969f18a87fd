/*
 * Holds one parsed frame (its type, topic, raw payload, header fields and decoded detail records)
 * and renders them as debug text.
 */
package com.calbeza.component.components.websocket.push_message

data class PushMessage (
    val type: PushMessageType,
    val topic: String,
    val message: String,
    val userHeaders: List<String>,
    val details: List<PushMessageDetails>
) {
    fun description(): String {
        var description = "\nPushMessage: messageType=" + type + " \tmessage=" + message + " \ttopic=" + topic
        // Each detail record adds one tab-indented line.
        for (i in details)
            description += "\n\tPushMessageDetails: subject=" + i.subject + " \tid=" + i.identifier
        return description
    }
}

/*
 * Holds the six text fields of one payload record, in the parser's field order.
 */
package com.calbeza.component.components.websocket.push_message

data class PushMessageDetails(
    val identifier: String,
    val action: String,
    val impactId: String,
    val type: String,
    val subject: String,
    val expiryTime: String
)

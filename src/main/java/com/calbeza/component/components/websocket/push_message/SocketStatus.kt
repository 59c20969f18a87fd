/*
 * Four socket lifecycle states, from opening through closed.
 */
package com.calbeza.component.components.websocket.push_message

enum class SocketStatus {
    OPENING,
    OPEN,
    CLOSING,
    CLOSED
}

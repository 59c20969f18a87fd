/*
 * Enumerates the kinds of websocket service; it has a single value, SHOVELER.
 */
package com.calbeza.component.components.websocket

enum class WebSocketServiceType {
    SHOVELER
}

/*
 * Adapts OkHttp types to the app's socket types. A Response becomes a WebSocketResponse built from
 * its message, its body's toString() and its status code. A WebSocket is wrapped in
 * OkHttpWebSocketWrapper.
 */
package com.calbeza.orchestrator.providers

import app.websocket.WebSocketConnection
import app.websocket.WebSocketResponse
import okhttp3.Response
import okhttp3.WebSocket

internal fun Response.asSocketResponse(): WebSocketResponse {
    return WebSocketResponse(
        this.message,
        this.body.toString(),
        this.code
    )
}

internal fun WebSocket.asWebSocketInterface(): WebSocketConnection {
    return OkHttpWebSocketProvider.OkHttpWebSocketWrapper(this)
}

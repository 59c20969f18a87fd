package com.calbeza.orchestrator.providers

import app.websocket.WebSocketConnection
import app.websocket.WebSocketResponse
import okhttp3.b0_2
import okhttp3.x_2

internal fun x_2.asSocketResponse(): WebSocketResponse {
    return WebSocketResponse(
        this.d,
        this.h.toString(),
        this.e
    )
}

internal fun b0_2.asWebSocketInterface(): WebSocketConnection {
    // Hands callers the WebSocketConnection interface instead of the okhttp type.
    return OkHttpWebSocketProvider.OkHttpWebSocketWrapper(this)
}

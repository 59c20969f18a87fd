/*
 * Opens web sockets through the shared OkHttp client and converts between OkHttp types and the
 * app's web socket interfaces. connect builds a request from the config's URL and optional
 * headers, passes OkHttp a listener adapter and returns the wrapped socket straight away. OkHttp
 * then connects in the background and reports the result through onOpen or onFailure. Each OkHttp
 * callback is forwarded to the caller's listener, with the socket and response converted by
 * asWebSocketInterface and asSocketResponse.
 */
package com.calbeza.orchestrator.providers

import app.websocket.WebSocketConfig
import app.websocket.WebSocketListener as WebSocketEventListener
import app.websocket.WebSocketFactory
import app.websocket.WebSocketConnection as WebSocketInterface
import com.calbeza.component.ComponentBase
import httpclient.HttpClientHolder
import okhttp3.Request
import okhttp3.Response
import okio.ByteString

/** Concrete [WebSocketFactory] backed by the OkHttp client from [HttpClientHolder].
 *  Sets the URL plus any caller-supplied protocol headers and wraps the resulting
 *  [okhttp3.WebSocket] in a [WebSocketInterface]. */
class OkHttpWebSocketProvider : ComponentBase(), WebSocketFactory {

    override fun connect(
        connectionDetails: WebSocketConfig,
        webSocketListener: WebSocketEventListener,
    ): WebSocketInterface {
        val requestBuilder = Request.Builder().apply {
            url(connectionDetails.url)
            // addHeader appends rather than replaces, so a name given twice sends both values.
            // Null protocolHeaders adds no headers.
            connectionDetails.protocolHeaders?.forEach { addHeader(it.key, it.value) }
        }

        // newWebSocket returns before the handshake finishes. Any connection error arrives later
        // through onFailure and is not thrown here.
        val webSocketConnection = HttpClientHolder.okHttpClient
            .newWebSocket(requestBuilder.build(),
                OkHttpWebSocketListener(webSocketListener))
            .asWebSocketInterface()

        return webSocketConnection
    }

    override fun isShutdownRequired(): Boolean = true

    override fun reInitialise() {
        // Nothing to reInitialise.
    }

    override fun shutdownProcess() {
    }

    /** Adapter implementing [WebSocketInterface] on top of an OkHttp [okhttp3.WebSocket]. */
    class OkHttpWebSocketWrapper(private val socket: okhttp3.WebSocket) : WebSocketInterface {
        /**
         * OkHttp returns false when a close was already started or the socket was cancelled.
         */
        override fun close(code: Int, reason: String): Boolean {
            return socket.close(code, reason)
        }

        /**
         * OkHttp only enqueues the text. false means the socket is closing or closed, or the
         * message would overflow its outgoing buffer.
         */
        override fun send(data: String): Boolean {
            return socket.send(data)
        }
    }

    /** Forwards OkHttp's [okhttp3.WebSocketListener] callbacks to [listener],
     *  rewrapping the OkHttp socket and response with the project's adapter types. */
    class OkHttpWebSocketListener(private val listener: WebSocketEventListener): okhttp3.WebSocketListener() {
        override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
            listener.onMessage(webSocket.asWebSocketInterface(), text)
        }

        override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
            // okio's toByteArray copies the frame, so the listener gets its own array.
            listener.onMessage(webSocket.asWebSocketInterface(), bytes.toByteArray())
        }

        override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
            listener.onClosed(webSocket.asWebSocketInterface(), code, reason)
        }

        override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
            listener.onClosing(webSocket.asWebSocketInterface(), code, reason)
        }

        override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
            // OkHttp passes a null response when the failure happened before any HTTP response.
            // The null is forwarded unchanged.
            listener.onFailure(webSocket.asWebSocketInterface(), t, response?.asSocketResponse())
        }

        override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
            // Called once the handshake succeeds, with the upgrade response converted for the
            // listener.
            listener.onOpen(webSocket.asWebSocketInterface(), response.asSocketResponse())
        }
    }
}

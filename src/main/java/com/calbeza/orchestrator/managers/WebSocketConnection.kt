/*
 * Wraps one OkHttp WebSocket with its config, listener and service callback so the whole
 * connection can travel as parcelable feed data inside a Bundle. connect runs first: it takes a
 * connection from ConnectionDetailsProvider, attaches a listener that moves the config's
 * socketStatus through OPENING, OPEN, CLOSING and CLOSED and forwards events to the service
 * listener, then sends a connect request carrying dataPayload. performConnect later rebuilds the
 * connection from a Bundle and opens the socket with that listener. Open and failure events report
 * back through the ServiceCallback that performConnect stores.
 */
package com.calbeza.orchestrator.managers

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.websocket.WebSocketServiceType
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.shoveler.SocketConfig
import com.calbeza.component.shoveler.SocketStatus
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.interfaces.WebSocketEventListener
import com.calbeza.orchestrator.providers.ConnectionDetailsProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.UiEventMessageWithTag
import httpclient.HttpClientHolder
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * All four values are nullable; connect fills webSocketListener, and performConnect fills
 * downloadStatus and socket.
 */
class WebSocketConnection(
    var connectionDetails: SocketConfig? = null,
    private var webSocketListener: WebSocketListener? = null,
    private var socket: WebSocket? = null,
    private var downloadStatus: ServiceCallback? = null
) : BaseFeedData(), com.calbeza.orchestrator.interfaces.WebSocketConnection, Parcelable {

    /**
     * Returns false while no socket exists; otherwise returns OkHttp's result, which is false once
     * the socket is closing or closed.
     */
    override fun send(message: String): Boolean = socket?.send(message) ?: false

    override fun close(): Boolean {
        // 1000 is the WebSocket normal-closure status code; returns false when no socket was ever
        // opened.
        return socket?.close(STANDARD_CLOSE_CODE, STANDARD_CLOSE_REASON) ?: false
    }

    /**
     * FeedData Hooks
     */
    companion object {
        const val STANDARD_CLOSE_CODE = 1000
        const val STANDARD_CLOSE_REASON = "Standard Close"
        @JvmField
        val CREATOR: Parcelable.Creator<WebSocketConnection> = WebSocketConnectionCreator()

        val CONNECT_SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_WEBSOCKET_CONNECT_ACK
        val CONNECT_FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_WEBSOCKET_CONNECT_NAK

        /**
         * Returns null when the Bundle holds no connection; a socket is opened only if both a
         * listener and connection details are present, otherwise the connection comes back without
         * one.
         */
        fun performConnect(downloadStatus: ServiceCallback, bundle: Bundle): WebSocketConnection? {
            val connection = FeedData.fromBundle(bundle) as WebSocketConnection?
            connection?.let {
                it.webSocketListener?.let { listener ->
                    it.downloadStatus = downloadStatus
                    it.connectionDetails?.let { details ->
                        it.socket = HttpClientHolder.getOkHttpClient().newWebSocket(Request.Builder().apply {
                            url(details.url)
                            val headers = details.protocolHeaders
                            // A null header map simply adds no headers; addHeader appends, so a
                            // header can also repeat a name already set.
                            headers?.entries?.let { entries ->
                                for(header in entries) {
                                    addHeader(header.key, header.value)
                                }
                            }
                        }.build(), listener)
                    }
                }
            }
            return connection
        }

        fun sendFailureEvent(bundle: Bundle?) {

        }

        /**
         * Wraps the Bundle as a WEBSOCKET_CONNECT UI event.
         */
        fun sendSuccessEvent(bundle: Bundle?): UiEventMessageWithTag<Bundle> {
            return UiEventMessageWithTag.invoke(SUCCESS_EVENT, bundle)
        }

        val SUCCESS_EVENT = UIEventMessageType.WEBSOCKET_CONNECT
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.WEBSOCKET_ERROR

        private val CONNECT_REQUEST = ServiceMessageType.SERVICE_EVENT_WEBSOCKET_CONNECT_REQ

        /**
         * If the provider returns no connection details, the connection is returned untouched: no
         * listener, no onOpening call and no connect request.
         */
        fun connect(
            webSocketServiceType: WebSocketServiceType,
            serviceWebSocketListener: WebSocketEventListener
        ): WebSocketConnection {
            val connection = ConnectionDetailsProvider.getConnectionDetails(webSocketServiceType)
            connection.connectionDetails?.let { details ->
                details.socketStatus = SocketStatus.OPENING
                connection.webSocketListener = object:WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        details.socketStatus = SocketStatus.OPEN
                        // downloadStatus is the callback stored by performConnect; the success ack
                        // carries the same dataPayload that went out with the connect request.
                        connection.downloadStatus?.success(CONNECT_SUCCESS_ACK, connection.dataPayload)
                        serviceWebSocketListener.onOpen(connection)
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        serviceWebSocketListener.onMessage(text)
                    }

                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        details.socketStatus = SocketStatus.CLOSING
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        details.socketStatus = SocketStatus.CLOSED
                        serviceWebSocketListener.onClosed(code, reason)
                    }

                    // socketStatus is not changed here, so a failed handshake leaves it at
                    // OPENING.
                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        connection.downloadStatus?.failure(CONNECT_FAILURE_NAK)
                        serviceWebSocketListener.onFailure(t, response)
                    }
                }
                // The service listener hears onOpening before the request goes out; the socket
                // itself is created only later, in performConnect.
                serviceWebSocketListener.onOpening()
                FeedData.sendRequestMessage(CONNECT_REQUEST, connection.dataPayload)
            }
            return connection
        }
    }

    /**
     * Values are written in the same order and types that WebSocketConnectionCreator reads them
     * back, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(connectionDetails)
        out.writeValue(webSocketListener)
        out.writeValue(socket)
        out.writeValue(downloadStatus)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class WebSocketConnectionCreator : Parcelable.Creator<WebSocketConnection> {
        override fun createFromParcel(parcel: Parcel): WebSocketConnection {
            return WebSocketConnection(
                parcel.readValue(WebSocketConnection::class.java.classLoader) as SocketConfig?,
                parcel.readValue(WebSocketConnection::class.java.classLoader) as WebSocketListener?,
                parcel.readValue(WebSocketConnection::class.java.classLoader) as WebSocket?,
                parcel.readValue(WebSocketConnection::class.java.classLoader) as ServiceCallback?
            )
        }

        override fun newArray(size: Int): Array<WebSocketConnection?> {
            return arrayOfNulls(size)
        }
    }
}

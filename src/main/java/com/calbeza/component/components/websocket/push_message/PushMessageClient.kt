/*
 * Opens a push-message web socket and passes its events on to a listener supplied by the caller.
 * connect stores that listener, builds the socket configuration from shared app dependencies and
 * starts a PushMessageWebSocketConnection, which reports back through this class's own listener
 * overrides. Incoming text is parsed into PushMessage objects, and each one is handed to the
 * caller's listener. connect must assign the connection before getMessages or close run, or
 * reading the lateinit field throws.
 */
package com.calbeza.component.components.websocket.push_message

import app.websocket.WebSocketConfig
import com.calbeza.component.AppDepComponent
import com.calbeza.component.enums.LogLevel

class PushMessageClient : com.calbeza.component.components.websocket.push_message.PushMessageListener {

    /**
     * Assigned only by connect, and only when a web socket provider exists.
     */
    private lateinit var connection: PushMessageWebSocketConnection
    private lateinit var listener: PushMessageListener

    interface PushMessageListener {
        fun onConnecting()

        fun onConnected(connectionId: String)
        fun onDisconnected(code: Int, reason: String)
        fun onFailure(t: Throwable)

        fun onMessage(message: PushMessage)
    }

    fun connect(listener: PushMessageListener) {
        this.listener = listener
        this.listener.onConnecting()

        // uid keeps the characters after the first two of a random double, so 0.5831 gives "5831".
        val webSocketConfig = WebSocketConfig(
            host = webSocketHost(),
            handshakeTopic = PushMessageTopic.Time,
            topics = arrayOf(PushMessageTopic.Gaming),
            uid = Math.random().toString().substring(2),
            protocolHeaders = mapOf("Sec-WebSocket-Protocol" to "zap-protocol-v1")
        )

        val orchestrator = AppDepComponent.componentDep.orchestratorInterface
        // Connection is assigned and opened only when the orchestrator exposes a web socket
        // provider. Otherwise the attempt is reported as a failure.
        orchestrator.webSocketProviderInterface?.let {
            // This instance is the connection's listener, so socket events arrive at the overrides
            // below and are forwarded from there.
            this.connection =
                PushMessageWebSocketConnection(webSocketConfig, sessionToken(), it, this)
            this.connection.connect()
        } ?: onFailed(IllegalStateException("No web socket provider"))
    }

    /**
     * Sends a getMessage command over the connection with the same session token the connection
     * was built with; a missing language id is appended as the text null.
     */
    fun getMessages() {
        // Command fields: name \u0001 session token \u0002 product code \u0002 language id
        val payload = "getMessage" +
                "\u0001" + sessionToken() +
                "\u0002" + productCode() +
                "\u0002" + languageId()

        this.connection.send("command", payload)
    }

    private fun languageId(): Int? {
        return AppDepComponent.componentDep.userConstantsInterface?.languageId
    }

    private fun logger() = AppDepComponent.componentDep.orchestratorInterface.logger

    private fun productCode() = AppDepComponent.componentDep.dynamicConstantsInterface.pushMessageProductCode

    /**
     * A missing token or host becomes an empty string instead of failing here.
     */
    private fun sessionToken() = AppDepComponent.componentDep.clientConstantsInterface.sessionToken ?: ""

    private fun webSocketHost() = AppDepComponent.componentDep.clientConstantsInterface.webSocketHost ?: ""

    fun close() {
        this.connection.close()
    }

    override fun onConnected(connectionId: String) {
        this.listener.onConnected(connectionId)
    }

    override fun onDisconnected(code: Int, reason: String) {
        this.listener.onDisconnected(code, reason)
    }

    override fun onFailed(throwable: Throwable) {
        this.listener.onFailure(throwable)
    }

    /**
     * The whole frame is parsed before anything is delivered, so when the parser throws, no
     * message from that frame reaches the listener.
     */
    override fun onMessage(message: String) {
        try {
            val pushMessages = PushMessageParser().parse(message)
            for (pushMessage in pushMessages) {
                this.listener.onMessage(pushMessage)
            }
        } catch (e: PushMessageParserError) {
            logger().log(LogLevel.DEBUG, "PushMessageParserError - " + e.message, e, null)

            // Only CloseConnection closes the socket; an UnknownType error is only logged and the
            // socket stays open.
            when (e.errorType) {
                PushMessageParserErrorType.CloseConnection -> {
                    this.connection.close()
                    return
                }
                else -> {
                }
            }
        }
    }
}

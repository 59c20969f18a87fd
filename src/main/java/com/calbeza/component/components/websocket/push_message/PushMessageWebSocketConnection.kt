/*
 * Runs a text websocket session that must pass a handshake before messages reach the listener.
 * connect opens the socket through the factory with this object as its listener; onOpen routes
 * incoming text to the handshake callback and sends the handshake frame. The first reply is judged
 * by PushMessageConnectionHandshakeHandler, and on success the connection id is stored, all
 * configured topics are subscribed in one frame and onConnected is reported. After that first
 * reply, text goes straight to the listener. Closing events notify onDisconnected at most once per
 * connect call.
 */
package com.calbeza.component.components.websocket.push_message

import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.ComponentLogger
import app.websocket.WebSocket
import app.websocket.WebSocketConfig
import app.websocket.WebSocketConnection
import app.websocket.WebSocketFactory
import app.websocket.WebSocketListener
import app.websocket.WebSocketResponse

class PushMessageWebSocketConnection constructor(
    private val connectionDetails: WebSocketConfig,
    private val sessionToken: String,
    private val webSocketProvider: WebSocketFactory,
    private val listener: PushMessageListener
) : WebSocketListener, WebSocket {

  companion object {
    val TAG: String = PushMessageWebSocketConnection::class.java.canonicalName!!
  }

  /**
   * Set only by a successful handshake; its presence makes close logs DEBUG with the id rather
   * than ERROR.
   */
  private var connectionId: String? = null
  /**
   * Cleared by connect so each connection can report one disconnect, since both onClosing and
   * onClosed try to.
   */
  private var disconnectNotified = false
  private lateinit var socket: WebSocketConnection
  /**
   * Swapped from the handshake handler to the data handler after the first message; onOpen must
   * set it before any text arrives.
   */
  private lateinit var messageCallback: MessageCallback

  private val handshakeHandler: PushMessageConnectionHandshakeHandler by lazy { PushMessageConnectionHandshakeHandler() }

  private val socketMessageDataHandler = object : MessageCallback {
    override fun onMessage(text: String) {
      listener.onMessage(text)
    }
  }

  private val socketMessageHandshakeHandler = object : MessageCallback {
    override fun onMessage(text: String) {
      // Delegates every listener call to listener except onConnected, so handshake failures reach
      // onFailed unchanged.
      handshakeHandler.handle(text, object : PushMessageListener by listener {
        override fun onConnected(connectionId: String) {
          this@PushMessageWebSocketConnection.connectionId = connectionId
          // Topic strings joined by commas, so topics named a and b are subscribed as "a,b".
          val payload = connectionDetails.topics.joinToString(",") { it.topic }
          subscribe(payload)
          listener.onConnected(connectionId)
        }
      })
      // Switches to plain forwarding after the first reply, whether the handshake succeeded or
      // failed.
      messageCallback = socketMessageDataHandler
    }
  }

  override fun connect() {
    disconnectNotified = false
    socket = webSocketProvider.connect(connectionDetails, this)
  }

  override fun send(topic: String, message: String) {
    socket.send("\u0002\u0000$topic\u0001" + message)
  }

  override fun subscribe(topic: String) {
    socket.send("\u0016\u0000$topic\u0001")
  }

  override fun unsubscribe(topic: String) {
    // Same framing as subscribe, differing only in the first character.
    socket.send("\u0017\u0000$topic\u0001")
  }

  override fun close() {
    // Sends a closing frame only; the socket object itself is not closed here.
    socket.send("\u001d\u0000")
  }

  // region WebSocketListener
  override fun onClosed(webSocket: WebSocketConnection, code: Int, reason: String) {
    // First is the log extra map, second the level.
    val pair = getConnectionLogParams(code, reason)
    logger().log(pair.second, "$TAG closed", null, pair.first)
    notifyDisconnected(code, reason)
  }

  override fun onClosing(webSocket: WebSocketConnection, code: Int, reason: String) {
    val pair = getConnectionLogParams(code, reason)
    logger().log(pair.second, "$TAG closing", null, pair.first)
    // Both closing and closed may notify the listener; onDisconnected fires once per
    // connection.
    notifyDisconnected(code, reason)
  }

  private fun notifyDisconnected(code: Int, reason: String) {
    if (disconnectNotified) return
    disconnectNotified = true
    listener.onDisconnected(code, reason)
  }

  override fun onFailure(webSocket: WebSocketConnection, throwable: Throwable, response: WebSocketResponse?) {
    listener.onFailed(throwable)
  }

  override fun onMessage(webSocket: WebSocketConnection, text: String) {
    // Text is routed to whichever callback is current, so a message arriving before onOpen would
    // hit the uninitialised lateinit.
    messageCallback.onMessage(text)
  }

  override fun onMessage(webSocket: WebSocketConnection, bytes: ByteArray) {
    // Binary frames are never passed to the listener; they are only logged as UTF-8 text at WARN.
    logger().log(
        LogLevel.WARN,
        "$TAG received unexpected bytes data",
        null,
        Log.createExtraParam(Log.ExtraParam.DATA, String(bytes, Charsets.UTF_8)).toMutableMap()
    )
  }

  override fun onOpen(webSocket: WebSocketConnection, response: WebSocketResponse) {
    messageCallback = socketMessageHandshakeHandler
    // The handshake topic string goes in only if it is not blank; otherwise the frame carries just
    // the session token.
    val handshakePayload = handshakeHandler.getHandshakeData(connectionDetails.handshakeTopic.topic, sessionToken)
    socket.send(handshakePayload)
  }
  // endregion

  private fun getConnectionLogParams(code: Int, reason: String): Pair<MutableMap<String, String>, LogLevel> {
    // With a connection id the map holds that id at DEBUG; without one the handshake never
    // finished, so the level is ERROR.
    val params: Pair<MutableMap<String, String>, LogLevel> = connectionId?.let {
      Pair(Log.createExtraParam(Log.ExtraParam.CONNECTION_ID, it), LogLevel.DEBUG)
    } ?: run {
      Pair(Log.createExtraParam(Log.ExtraParam.STATUS_MESSAGE, "handshake not completed"), LogLevel.ERROR)
    }
    // Both branches yield a mutable map, so the close code and reason can be added in place.
    params.first["CODE"] = code.toString()
    params.first["REASON"] = reason
    return params
  }

  /**
   * Looked up through the global dependency holder on every call.
   */
  private fun logger(): ComponentLogger = AppDepComponent.componentDep.orchestratorInterface.getLogger()

  interface MessageCallback {
    fun onMessage(text: String)
  }
}

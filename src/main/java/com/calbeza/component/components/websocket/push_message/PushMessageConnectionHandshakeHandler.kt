/*
 * Builds the outgoing handshake frame and interprets the server's reply to it, reporting the
 * result to a PushMessageListener.
 */
package com.calbeza.component.components.websocket.push_message

class PushMessageConnectionHandshakeHandler {

  internal fun handle(data: String, listener: PushMessageListener) {
    val dataItems = data.split("\u0003").first().split("\u0002")
    when (dataItems.first()) {
      "100" -> listener.onConnected(dataItems[1])
      "111" -> listener.onFailed(HandshakeException("Connection rejected ${dataItems.first()}"))
      else -> listener.onFailed(HandshakeException("Connection rejected - unrecognised response"))
    }
  }

  internal fun getHandshakeData(handshakeTopic: String?, sessionToken: String): String {
    val messageBuilder = StringBuilder("#\u0003P\u0001")
    if (!handshakeTopic.isNullOrBlank()) {
      messageBuilder.append("${handshakeTopic},")
    }
    messageBuilder.append("S_${sessionToken}")
    messageBuilder.append('\u0000')

    return messageBuilder.toString()
  }

  class HandshakeException(message: String) : IllegalStateException(message)
}

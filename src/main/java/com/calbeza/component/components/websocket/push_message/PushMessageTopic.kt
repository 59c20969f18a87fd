/*
 * Pairs each topic constant with the string name it is sent under.
 */
package com.calbeza.component.components.websocket.push_message

enum class PushMessageTopic(val topic: String) {
  Time("__time"),
  Gaming("__udgm")
}

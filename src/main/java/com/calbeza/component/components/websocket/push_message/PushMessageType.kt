/*
 * Maps numeric message codes to types, with Unknown for any code that has no match.
 */
package com.calbeza.component.components.websocket.push_message

enum class PushMessageType(val value: Int) {
  Unknown(-1),
  InitialTopicLoad(20),
  Delta(21),
  ClientAbort(28),
  ClientClose(29);

  companion object {
    /**
     * Linear scan of every constant; parse(21) gives Delta, while parse(5) matches nothing and
     * falls through to Unknown.
     */
    fun parse(value: Int): PushMessageType {
      for (type in PushMessageType.values()) {
        if (value == type.value) {
          return type
        }
      }
      return Unknown
    }
  }
}

/*
 * The two kinds of error a PushMessageParserError can carry.
 */
package com.calbeza.component.components.websocket.push_message

enum class PushMessageParserErrorType {
  CloseConnection,
  UnknownType
}

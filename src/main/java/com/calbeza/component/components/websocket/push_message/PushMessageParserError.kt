/*
 * Exception carrying a PushMessageParserErrorType and a message that defaults to empty.
 */
package com.calbeza.component.components.websocket.push_message

class PushMessageParserError(val errorType: PushMessageParserErrorType, override val message: String = "") : IllegalStateException()

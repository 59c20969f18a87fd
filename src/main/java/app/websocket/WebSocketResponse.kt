/*
 * Carries a websocket reply: message text, optional body and numeric code.
 */
package app.websocket

data class WebSocketResponse(
	val message: String,
	val body: String?,
	val code: Int
)

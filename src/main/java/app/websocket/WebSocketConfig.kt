/*
 * Holds websocket connection settings; url is built once from host, port and uid at construction.
 */
package app.websocket

import com.calbeza.component.components.websocket.push_message.PushMessageTopic

class WebSocketConfig(
	val host: String,
	val port: Int = 443,
	val handshakeTopic: PushMessageTopic,
	val topics: Array<PushMessageTopic>,
	val uid: String,
	val protocolHeaders: Map<String, String>?
) {

	var url: String = "$host:$port/zap?uid=$uid"

}

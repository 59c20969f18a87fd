/*
 * Reports web socket connection events as info lines through a LogcatHelper tagged with this
 * object's name; every method goes through log, so nothing is written unless isEnabled is true.
 */
package app.debuglog

import com.calbeza.component.components.websocket.push_message.PushMessage

object WebSocketLog {
    var isEnabled = false

    private val logcatHelper = LogcatHelper(WebSocketLog::class.java.simpleName)

    private fun log(message: String) {
        if (isEnabled)
            logcatHelper.logcatInfo(message)
    }

    fun logAbnormalDisconnect(logParams: Map<String, String>) {
        log("logAbnormalDisconnect")
        // Each parameter gets its own tab-indented line under the heading, in the map's iteration
        // order.
        logParams.forEach {
            log("\t${it.key} ${it.value}")
        }
    }

    fun onConnected(connectionId: String) {
        log("onConnected $connectionId")
    }

    fun onDisconnected(code: Int, reason: String) {
        log("onDisconnected code:$code reason:$reason")
    }

    fun onFailure(error: Throwable) {
        log("onFailure $error")
    }

    fun onMessage(message: PushMessage) {
        log("onMessage message:$message")
    }

    fun onMessageHandled(handlerName: String?) {
        log("\tonMessage handled by $handlerName")
    }

    fun tryReconnect(forceReconnect: Boolean) {
        // True logs an attempt; false logs that reconnecting was given up.
        log(if (forceReconnect) "tryReconnect attempt" else "tryReconnect giving up, too many attempts")
    }
}

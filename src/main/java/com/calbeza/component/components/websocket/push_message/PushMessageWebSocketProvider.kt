/*
 * Opens and closes a push-message socket through PushMessageClient in response to UI events, and
 * tracks its state from the client's listener callbacks. Events arrive via the event bus and are
 * queued; handleIncomingEvents drains the queue and calls connect or disconnect. Every message is
 * passed to every configured handler. Abnormal closes and failures share one retry counter,
 * allowing up to five reconnects in a row before giving up.
 */
package com.calbeza.component.components.websocket.push_message

import app.debuglog.WebSocketLog
import com.calbeza.component.AppDepComponent
import com.calbeza.component.Log
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.ComponentLogger
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import connectivity.UiEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class PushMessageWebSocketProvider(
    val config: PushMessageConfig,
    val component: PushMessageClient,
) : BaseProvider(), PushMessageClient.PushMessageListener {

    companion object {
        val TAG = PushMessageWebSocketProvider::class.java.canonicalName ?: ""
    }

    // region retry mechanism
    private var retryAttempts = 0
    private val retryLimit = 5
    /**
     * Called after each reconnect decision; gaveUp is true only when the limit was already reached
     * and no connect was tried.
     */
    interface ReconnectCallback {
        fun onAttemptedReconnect(gaveUp: Boolean)
    }

    /**
     * Allows at most 5 attempts in a row. The counter resets on a successful connection, on
     * giving up and in disconnect().
     */
    private fun tryReconnect(callback: ReconnectCallback? = null) {
        // With a limit of 5, five failures in a row take the counter from 0 to 5; the sixth finds
        // 5, gives up and resets the counter.
        if (retryAttempts < retryLimit) {
            retryAttempts++
            WebSocketLog.tryReconnect(true)
            connect() // If connect fails this function will be called again
            callback?.onAttemptedReconnect(false)
        } else {
            WebSocketLog.tryReconnect(false)
            retryAttempts = 0
            disconnect()
            callback?.onAttemptedReconnect(true)
        }
    }
    // endregion

    var status = SocketStatus.CLOSED
    private val webSocketHost = AppDepComponent.componentDep.clientConstantsInterface.webSocketHost

    /**
     * Both subscribers only queue the event; the work happens later in handleIncomingEvents.
     */
    @EventSubscriber
    fun onEventMessage(event: UiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    override fun isShutdownRequired() = true

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()

            when (uiEvent.uiEventType as UIEventMessageType) {
                UIEventMessageType.AUTH_ON_POST_MODALS_DISMISSED,
                    UIEventMessageType.APP_STARTUP_PIPELINE_OPERATION_SESSION_REQUEST_COMPLETE,
                    UIEventMessageType.CONNECTIVITY_STATUS_UPDATE_ON_AVAILABLE -> connect()
                UIEventMessageType.AUTH_LOGGED_OUT -> disconnect()
                else -> {}
            }

            super.handleIncomingEvents(uiEvent)
        }
    }

    fun initialise() {
        register()
    }

    private fun connect() {
        // Does nothing while the user is not authenticated or no host is configured, so a retry
        // made in that state opens nothing.
        if (!isAuthenticated() || webSocketHost == null) return

        when (status) {
            // Only a CLOSED socket is opened, so events that arrive while OPENING or OPEN don't
            // start a second connection.
            SocketStatus.CLOSED -> {
                component.connect(this)
            }
            else -> {}
        }
    }

    /**
     * Checks and attempts to close the current socket session ...
     */
    fun disconnect() {
        // Only an opening or open socket is closed; resetting the counter gives the next session a
        // full set of retries.
        if (status in arrayOf(SocketStatus.OPENING, SocketStatus.OPEN)) {
            retryAttempts = 0
            component.close()
        }
    }

    fun isAuthenticated() =
        AppDepComponent.componentDep.userConstantsInterface?.isUserAuthenticated() ?: false

//  region --- push message handling

    override fun onConnecting() {
        status = SocketStatus.OPENING
    }

    override fun onConnected(connectionId: String) {
        WebSocketLog.onConnected(connectionId)
        status = SocketStatus.OPEN
        // Reaching OPEN clears the count, so the limit of five counts only failures in a row.
        retryAttempts = 0

        component.getMessages()
    }

    override fun onDisconnected(code: Int, reason: String) {
        WebSocketLog.onDisconnected(code, reason)
        status = SocketStatus.CLOSED
        // 1000 is considered to be a normal disconnect
        if (code != 1000)
            // Logs the abnormal close only when a reconnect was tried; once the limit is reached,
            // it gives up without logging.
            tryReconnect(object : ReconnectCallback {
                override fun onAttemptedReconnect(gaveUp: Boolean) {
                    if (!gaveUp)
                        logAbnormalDisconnect(code, reason)
                }
            })
    }

    override fun onFailure(error: Throwable) {
        // Setting CLOSED first lets the connect() inside tryReconnect pass its status check.
        status = SocketStatus.CLOSED
        // Unlike an abnormal close, a failure is logged only when the retries are used up, so up
        // to five failures in a row go unlogged.
        tryReconnect(object: ReconnectCallback {
            override fun onAttemptedReconnect(gaveUp: Boolean) {
                if (gaveUp)
                    logFailureError(error)
            }
        })
    }

    override fun onMessage(message: PushMessage) {
        WebSocketLog.onMessage(message)
        // Every handler sees every message; a true result from handle only adds a log line and
        // does not stop the loop.
        config.plugins
            .forEach { handler ->
                if (handler.handle(message))
                    WebSocketLog.onMessageHandled(handler.javaClass.canonicalName)
            }
    }
//  endregion

    fun logger(): ComponentLogger {
        return AppDepComponent.componentDep.orchestratorInterface.logger
    }

    private fun logAbnormalDisconnect(code: Int, reason: String) {
        val responseData = Log.createExtraParam(Log.ExtraParam.CODE, code.toString()).apply {
            put("REASON", reason)
        }

        WebSocketLog.logAbnormalDisconnect(responseData)

        logger().log(
            LogLevel.WARN,
            "$TAG disconnected abnormally",
            null,
            responseData
        )
    }

    private fun logFailureError(t: Throwable) {
        WebSocketLog.onFailure(t)

        logger().log(
            LogLevel.ERROR,
            "$TAG failed - ${t.message}",
            t,
            null
        )
    }
}

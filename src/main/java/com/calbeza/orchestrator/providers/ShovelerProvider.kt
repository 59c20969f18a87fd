/*
 * Manages one SHOVELER websocket connection and routes topic subscriptions and published data
 * between it and TopicSubscriber plugins held in a PluginRegistry. Connection callbacks and app
 * foreground and background events drive a StateMachine. Its overridden hooks open the socket,
 * close it when the app goes to the background, reset subscription status after a close or
 * failure, and send subscribe requests for waiting plugins. Incoming text is parsed into commands:
 * subscribe acknowledgements mark a topic as subscribed and re-check the state, and publish
 * commands go to the plugins. An unsubscribe request goes out over the socket only in the
 * CONNECTED or SYSTEM_ACTIVE state.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.components.websocket.WebSocketServiceType
import com.calbeza.component.interfaces.TopicSubscriber
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.shoveler.Command
import com.calbeza.component.shoveler.CommandResponse
import com.calbeza.component.shoveler.CommandType
import com.calbeza.component.shoveler.KillRequest
import com.calbeza.component.shoveler.PluginRegistry
import com.calbeza.component.shoveler.StateMachine
import com.calbeza.component.shoveler.StateMachine.States
import com.calbeza.component.shoveler.SubscribeRequest
import com.calbeza.component.shoveler.UnsubscribeRequest
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWrapper
import com.calbeza.orchestrator.interfaces.WebSocketConnection
import com.calbeza.orchestrator.interfaces.WebSocketEventListener
import com.calbeza.orchestrator.managers.WebSocketConnection as WebSocketManager
import connectivity.UiEventMessage
import app.debuglog.Logcat.logcatInfo
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import okhttp3.Response

class ShovelerProvider: BaseProvider() {

    /**
     * Each override adds provider work to the base state handling; the connection and registry it
     * touches belong to the enclosing provider.
     */
    private val stateMachine = object: StateMachine() {

        override fun onClose() {
            logcatInfo()
            super.onClose()
            // Clears the plugins' subscribed marks, since those marks belonged to the connection
            // that has just ended.
            pluginManager.resetPluginSubscriberStatus()
        }

        override fun onAppBackgrounded() {
            logcatInfo()
            // The socket is closed before the base background handling runs.
            shovelerConnection?.close()
            super.onAppBackgrounded()
        }

        override fun onConnectionFailure() {
            logcatInfo()
            super.onConnectionFailure()
            pluginManager.resetPluginSubscriberStatus()
        }

        override fun onSubscribeAttemptAwaitingPlugins() {
            // The adapter sends each waiting topic through subscribe(topic). The machine moves to
            // SYSTEM_ACTIVE only when the registry reports every plugin subscribed; otherwise a
            // later acknowledgement re-checks the state in handleSubscribeResponse.
            pluginManager.subscribeToPluginList(PluginSubscriberAdapter(this@ShovelerProvider))
            if (pluginManager.allPluginsSubscribed()) {
                super.handleStateCheck(States.SYSTEM_ACTIVE)
            }
        }

        override fun onConnecting() {
            // startShoveler runs, after the base onConnecting, only when waitingToConnect()
            // returns false.
            if (!waitingToConnect()) {
                super.onConnecting()
                startShoveler()
            }
        }
    }

    /**
     * Null until onOpen supplies it; until then the safe-call sends do nothing.
     */
    private var shovelerConnection: WebSocketConnection? = null

    private var pluginManager: PluginRegistry = PluginRegistry()

    init {
        register()
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UIEventMessageWrapper<*>) {
        addToUIEventQueue(eventMessage)
    }

    fun subscribe(plugin: TopicSubscriber) {
        pluginManager.subscribe(plugin)
        // The plugin is registered first so that the state check that follows can find it among
        // the plugins waiting for a subscription.
        stateMachine.handleStateCheck(States.TRY_TO_SUBSCRIBE_TO_WAITING_PLUGINS)
    }

    fun unsubscribe(plugin: TopicSubscriber) {
        pluginManager.unsubscribe(plugin)
        // In any other state the plugin is only removed from the registry and nothing is sent.
        when (stateMachine.state) {
            States.CONNECTED, States.SYSTEM_ACTIVE -> {
                unsubscribe(plugin.topic)
            }
            else -> { }
        }
    }

    /**
     * Internal so that PluginSubscriberAdapter can send requests for the topics the registry hands
     * it.
     */
    internal fun subscribe(topic: String) {
        shovelerConnection?.send(SubscribeRequest(topic).build())
    }

    private fun unsubscribe(topic: String) {
        shovelerConnection?.send(UnsubscribeRequest(topic).build())
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: BundleUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    @EventSubscriber
    fun onEventMessage(eventMessage: UiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    override fun isShutdownRequired(): Boolean {
        return false
    }

    private fun handleData(data: String) {
        Command.getCommand(data).also {
            when (it.commandType) {
                CommandType.SUBSCRIBE -> handleSubscribeResponse(it.commandResponse)
                CommandType.PUBLISH -> pluginManager.dispatchDataToPlugins(it.commandResponse)
                else -> { }
            }
        }
    }

    private fun handleSubscribeResponse(response: CommandResponse?) {
        logcatInfo()
        if (response?.isSubscribed() == true) {
            pluginManager.setPluginSubscribedStatus(response.topic)
        }
        // The state is re-checked even for a null or negative response, so the machine can decide
        // again whether every plugin is subscribed.
        stateMachine.handleStateCheck()
    }

    /**
     * Success means the ms field holds exactly "true"; a null response counts as not subscribed.
     */
    private fun CommandResponse?.isSubscribed() = this?.ms == "true"

    private fun startShoveler() {
        logcatInfo()
        // Each socket callback maps to one state, so connection progress is handled only through
        // the state machine.
        WebSocketManager.connect(WebSocketServiceType.SHOVELER, object: WebSocketEventListener {

            override fun onOpen(webSocketConnectionDetails: WebSocketConnection) {
                stateMachine.handleStateCheck(States.CONNECTED)
                shovelerConnection = webSocketConnectionDetails
            }

            override fun onFailure(throwable: Throwable, response: Response?) {
                stateMachine.handleStateCheck(States.CONNECTION_FAILURE)
            }

            override fun onMessage(data: String) {
                handleData(data)
            }

            override fun onClosed(code: Int, reason: String) {
                stateMachine.handleStateCheck(States.CLOSED)
            }

            override fun onOpening() {
                stateMachine.handleStateCheck(States.CONNECTING)
            }
        })
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val eventMessage = getUiEvent()
            when(eventMessage.getUIEventType()) {
                UIEventMessageType.APP_FOREGROUNDED -> stateMachine.handleStateCheck(States.APP_FOREGROUNDED)
                UIEventMessageType.APP_BACKGROUNDED -> stateMachine.handleStateCheck(States.APP_BACKGROUNDED)
                else -> { }
            }
            // Every event also goes to the base handling, including the foreground and background
            // events already fed to the state machine.
            super.handleIncomingEvents(eventMessage)
        }
    }

    @Suppress("unused")
    fun kill() {
        shovelerConnection?.send(KillRequest().build())
    }
}

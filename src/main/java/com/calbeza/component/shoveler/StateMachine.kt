package com.calbeza.component.shoveler

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.debuglog.Logcat.logcatInfo

/**
 * Drives the connection lifecycle through [States].
 *
 * The [state] is initialised to [States.IDLE].
 * When [handleStateCheck] is called, the first given state (if any) is assigned and a check message
 * is posted to a handler on the main Looper. The handler calls [handleState] and, while the app is
 * not backgrounded, schedules the next check.
 *
 * The reconnection time is increased by two fold with each failure
 * and is capped at [RECONNECTION_TIME_MAX].
 * Once [MAX_RETRY_COUNT_LIMIT] reconnection attempts are reached, handling [States.IDLE] does not start a new connection.
 */
abstract class StateMachine : ShovelerConnectionListener {
    /**
     * Defines the state of the connection status
     */
    enum class States {
        APP_FOREGROUNDED,
        APP_BACKGROUNDED,
        IDLE,
        CONNECTING,
        CONNECTED,
        TRY_TO_SUBSCRIBE_TO_WAITING_PLUGINS,
        SYSTEM_ACTIVE,
        CLOSED,
        CONNECTION_FAILURE
    }

    /**
     * This attribute declares the current state within the class.
     */
    var state = States.IDLE

    /**
     * Delay before the next connection attempt; doubled after each failure.
     */
    var reconnectionTime: Long = RECONNECTION_TIME_DEFAULT
    /**
     * Always assigned in init before the first check is posted. The first check is only queued, so
     * handleState runs later on the main Looper.
     */
    val handler: Handler?
    var backgrounded: Boolean = false
    /**
     * Set while a connection attempt is in flight. onIdle will not start another attempt until a
     * connected, failure or close callback clears it.
     */
    var waitingForResponseOrError = false
    var reconnectionAttempts = 0

    /**
     * Resets the reconnectionTime to the default value and clears the reconnection attempts
     */
    private fun resetReconnectionTimes() {
        reconnectionTime = RECONNECTION_TIME_DEFAULT
        reconnectionAttempts = 0
    }

    /**
     * Creates the handler on the main Looper and starts the state checks
     */
    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == HANDLE_STATE_CHECK) {
                    handleState()

                    // Checks repeat every TRANSMISSION_TIME_MIN while foregrounded. Once
                    // backgrounded, the loop stops until handleStateCheck is called again.
                    if (!backgrounded) {
                        sendEmptyMessageDelayed(HANDLE_STATE_CHECK, TRANSMISSION_TIME_MIN)
                    }
                }
            }
        }

        handleStateCheck()
    }

    /**
     * Posts a wait message to [handler].
     * @param [reconnectionTime] the interval delay until the [WAITING_TO_CONNECT] message is to be sent to [handler]
     */
    private fun setConnectionWait(reconnectionTime: Long): Boolean? {
        // handleMessage never acts on WAITING_TO_CONNECT. The pending message only serves as a
        // timer that waitingToConnect reads through hasMessages.
        return handler?.sendEmptyMessageDelayed(WAITING_TO_CONNECT, reconnectionTime)
    }

    /**
     * Calls the callback that matches the current [state].
     */
    fun handleState() {
        // SYSTEM_ACTIVE falls into the empty branch, so checks in that state do nothing.
        when (state) {
            States.APP_BACKGROUNDED -> onAppBackgrounded()
            States.APP_FOREGROUNDED -> onAppForegrounded()
            States.IDLE -> onIdle()
            States.CONNECTING -> onConnecting()
            States.CONNECTED -> onConnected()
            States.TRY_TO_SUBSCRIBE_TO_WAITING_PLUGINS -> onSubscribeAttemptAwaitingPlugins()
            States.CONNECTION_FAILURE -> onConnectionFailure()
            States.CLOSED -> onClose()
            else -> {
            }
        }
    }

    /**
     * Assigns the first given state, if any, then replaces any pending
     * HANDLE_STATE_CHECK message with one that is sent immediately.
     */
    fun handleStateCheck(vararg state: States) {
        // Only the first argument is used. With none, the current state is handled again.
        if (state.size > 0) this.state = state[0]

        handler?.apply {
            // Removing first keeps at most one pending check, so repeated calls never multiply the
            // loop.
            if (hasMessages(HANDLE_STATE_CHECK)) {
                removeMessages(HANDLE_STATE_CHECK)
            }

            sendEmptyMessage(HANDLE_STATE_CHECK)
        }
    }

    override fun onAppBackgrounded() {
        logcatInfo()

        resetReconnectionTimes()
        backgrounded = true
    }

    override fun onAppForegrounded() {
        logcatInfo()

        backgrounded = false

        handleStateCheck(States.IDLE)
    }

    override fun onClose() {
        logcatInfo("state=$state")

        waitingForResponseOrError = false

        // Assigned directly, so IDLE is only handled at the next scheduled check.
        state = States.IDLE
    }

    override fun onConnected() {
        logcatInfo()

        waitingForResponseOrError = false

        resetReconnectionTimes()

        handleStateCheck(States.TRY_TO_SUBSCRIBE_TO_WAITING_PLUGINS)
    }

    override fun onConnecting() {
        logcatInfo()

        // Holds off onIdle for TRANSMISSION_TIME_MIN on top of waitingForResponseOrError.
        setConnectionWait(TRANSMISSION_TIME_MIN)

        waitingForResponseOrError = true
    }

    override fun onConnectionFailure() {
        logcatInfo("reconnectionTime=$reconnectionTime")

        waitingForResponseOrError = false

        reconnectionAttempts = reconnectionAttempts.inc()

        // Delay doubles and is capped: 1000 becomes 2000, then 4000, then stays at 4000.
        reconnectionTime = when {
            reconnectionTime * 2L <= RECONNECTION_TIME_MAX -> reconnectionTime * 2L
            else -> RECONNECTION_TIME_MAX
        }

        // The wait is posted before switching to IDLE, so onIdle sees it pending and does not
        // reconnect yet.
        setConnectionWait(reconnectionTime)

        handleStateCheck(States.IDLE)
    }

    override fun onIdle() {
        logcatInfo()

        // After six failures no new attempt starts until onConnected or onAppBackgrounded resets
        // the count.
        if (!waitingToConnect() && reconnectionAttempts < MAX_RETRY_COUNT_LIMIT) {
            handleStateCheck(States.CONNECTING)
        }
    }

    abstract override fun onSubscribeAttemptAwaitingPlugins()

    /**
     * A pending wait, being backgrounded, or an attempt in flight each block a new connection.
     */
    fun waitingToConnect() = (handler?.hasMessages(WAITING_TO_CONNECT) ?: false) || backgrounded || waitingForResponseOrError

    companion object {
        const val HANDLE_STATE_CHECK = 1
        const val WAITING_TO_CONNECT = 2
        const val MAX_RETRY_COUNT_LIMIT = 6
        const val RECONNECTION_TIME_MAX = 4000L
        const val TRANSMISSION_TIME_MIN = 1000L
        const val RECONNECTION_TIME_DEFAULT = TRANSMISSION_TIME_MIN
    }
}

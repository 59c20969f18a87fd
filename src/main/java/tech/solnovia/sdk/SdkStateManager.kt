package tech.solnovia.sdk

import tech.solnovia.AtomicBox

internal class SdkStateManager(
    internal val listener: StateBroadcaster
) {

    private val state = AtomicBox(SdkState.SLEEP_CONNECTING)
    internal val connectionCallback = AtomicBox<((Boolean) -> Unit)?>(null)

    internal val reconnectFlag = AtomicBox<Boolean>(true)

    fun wakeUp() {
        updateState(
            when (state.value) {
                SdkState.SLEEP_CONNECTING -> SdkState.SLEEP_CONNECTED
                SdkState.LOGGED_CONNECTING -> SdkState.LOGGED_CONNECTED
                else -> state.value
            }
        )
        // A false flag means a reconnect is pending: the callback is told true once, then the flag
        // resets so later wake-ups stay silent.
        if (!reconnectFlag.value) {
            connectionCallback.value?.invoke(true)
            reconnectFlag.value = true
        }
    }

    fun getState(): SdkState = state.value

    /**
     * State transitions are not atomic.
     */
    fun updateState(sdkState: SdkState) {
        // Repeating the current state is a no-op, so listeners and the error message fire once per
        // actual change.
        if (state.value != sdkState) {
            state.value = sdkState
            listener.onStateChanged(sdkState)
            if (sdkState == SdkState.SLEEP_ERROR || sdkState == SdkState.LOGGED_ERROR) {
                listener.onCredentialsChanged("" to "Check your internet connection.")
            }
        }
    }
}

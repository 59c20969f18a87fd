package tech.solnovia.sdk

/**
 * Lists the SDK states: connecting, connected and error, once for sleep and once for logged, plus
 * checking, allowed and denied.
 */
enum class SdkState {
    SLEEP_CONNECTING,
    SLEEP_CONNECTED,
    SLEEP_ERROR,

    LOGGED_CONNECTING,
    LOGGED_CONNECTED,
    LOGGED_ERROR,

    CHECKING,
    ALLOWED,
    DENIED,
}

package app.events

/**
 * Asks for the player's session limits before a game launch; the game launch pipeline's session
 * limit step calls it through AppDepComponent.sessionLimitDialogProvider.
 */
interface SessionLimitHandler {
    fun shouldSendRequestMessage(): Boolean

    fun sendRequestMessage()
}

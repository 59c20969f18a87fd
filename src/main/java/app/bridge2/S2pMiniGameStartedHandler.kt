/*
 * Raises a MINI_GAME_STARTED UI event for s2p.mini-game.started, ignores the message content and
 * returns false.
 */
package app.bridge2

import app.uievents.UiEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class S2pMiniGameStartedHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.mini-game.started"
    }

    override fun onApiMatching(): Boolean {
        UiEventMessage(UIEventMessageType.MINI_GAME_STARTED)
        return false
    }
}

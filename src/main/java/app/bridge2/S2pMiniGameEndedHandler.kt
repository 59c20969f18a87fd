/*
 * Raises a MINI_GAME_ENDED UI event for s2p.mini-game.ended, ignores the message content and
 * returns false.
 */
package app.bridge2

import app.uievents.UiEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class S2pMiniGameEndedHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.mini-game.ended"
    }

    override fun onApiMatching(): Boolean {
        UiEventMessage(UIEventMessageType.MINI_GAME_ENDED)
        return false
    }
}

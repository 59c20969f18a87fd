/*
 * Raises a GAME_CHANGED UI event for s2p.game.changed and, unlike the other s2p handlers here,
 * returns true.
 */
package app.bridge2

import app.uievents.UiEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class S2pGameChangedHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.game.changed"
    }

    override fun onApiMatching(): Boolean {
        UiEventMessage(UIEventMessageType.GAME_CHANGED)
        return true
    }
}

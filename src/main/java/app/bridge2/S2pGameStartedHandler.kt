/*
 * Shows the prize drops widget when s2p.game.started arrives, through a DialogEventMessage, and
 * returns false.
 */
package app.bridge2

import app.uievents3.DialogEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class S2pGameStartedHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.game.started"
    }

    override fun onApiMatching(): Boolean {
        DialogEventMessage(UIEventMessageType.PRIZE_DROPS_SHOW_WIDGET)
        return false
    }
}

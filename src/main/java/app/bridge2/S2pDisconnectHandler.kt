/*
 * Hides the prize drops widget when s2p.disconnect arrives, by creating a DialogEventMessage, and
 * returns false.
 */
package app.bridge2

import app.uievents3.DialogEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class S2pDisconnectHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.disconnect"
    }

    override fun onApiMatching(): Boolean {
        DialogEventMessage(UIEventMessageType.PRIZE_DROPS_HIDE_WIDGET)
        return false
    }
}

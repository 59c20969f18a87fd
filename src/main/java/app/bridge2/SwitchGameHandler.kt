package app.bridge2

import android.os.Bundle
import app.uievents.NetPositionUiEvent
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Handles a switch-game request, passing the game token on as a UI event so it can be acted upon elsewhere
 */
internal class SwitchGameHandler : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.switch-game"
    }

    override fun onApiMatching(): Boolean {
        // A missing gameToken still sends the event, with an empty token under GAME_TOKEN.
        val gameToken = jsonMessage.optString("gameToken")
        NetPositionUiEvent(UIEventMessageType.SWITCH_GAME, Bundle().apply { putString("GAME_TOKEN", gameToken) })
        return false
    }
}

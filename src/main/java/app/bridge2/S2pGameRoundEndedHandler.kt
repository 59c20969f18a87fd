/*
 * Reacts to the end of a game round by raising a net position event.
 */
package app.bridge2

import app.uievents.UiEventMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.uiEvents.UIEventMessageType

class S2pGameRoundEndedHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.game-round.ended"
    }

    override fun onApiMatching(): Boolean {
        // The event is raised only when net position is enabled in the content provider interface,
        // and false is returned either way.
        if (AppDepComponent.componentDep.contentProviderInterface.isNetPositionEnabled) {
            UiEventMessage(UIEventMessageType.NET_POSITION_FROM_GAME_PROVIDER)
        }
        return false
    }
}

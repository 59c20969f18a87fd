/*
 * Registers on the event bus as soon as it is created and queues the big-prize event messages it
 * receives. When the queue is drained, each push-received event shows the big-prize dialog and
 * then asks for the gameplay web view to pause.
 */
package app.valviren

import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe
import app.messages.TypeOnlyMessage

class ValviRenProvider: BaseProvider() {

    @Subscribe
    fun onEventMessage(eventMessage: ValviRenEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    init {
        register()
    }

    override fun isShutdownRequired() = true

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.uiEventType) {
                UIEventMessageType.BIG_PRIZE_PUSH_MESSAGE_RECEIVED -> onValviRenPushMassageReceived()
                else -> {}
            }
            // Every event is passed on to the base handler, whether or not it matched above.
            super.handleIncomingEvents(uiEvent)
        }
    }

    private fun onValviRenPushMassageReceived() {
        ValviRenFragment.show()
        TypeOnlyMessage(UIEventMessageType.PAUSE_GAME_PLAY_WEBVIEW_FRAGMENT)
    }
}

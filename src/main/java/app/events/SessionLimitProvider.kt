/*
 * Queues UI event messages delivered to four @Subscribe overloads, then drains the queue in
 * handleIncomingEvents. While draining, it decides when to request session limits and when to show
 * the session limit dialog. The isRequestDisabled flag is set by AUTH_FROM_GAME_LAUNCH and cleared
 * by SESSION_LIMIT_OPERATION_FINISHED, and shouldSendRequestMessage returns its inverse. Every
 * event is passed on to the base class after the local handling.
 */
package app.events

import android.os.Bundle
import app.uievents.UiEventMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import events.TypedUiEventMessage
import events2.UIEventMessage as SessionLimitUiEventMessage
import org.greenrobot.eventbus.Subscribe

class SessionLimitProvider : BaseProvider(), SessionLimitHandler {

    init {
        register()
    }
    public override fun handleIncomingEvents() {
        // Drains all queued events in arrival order; each one reaches super.handleIncomingEvents
        // whether or not a branch matched.
        while (hasUIEvents()) {
            val uiEvent = getUiEvent()
            when (uiEvent.uiEventType) {
                UIEventMessageType.MINI_GAME_STARTED,
                UIEventMessageType.GAME_CHANGED,
                -> {
                    // Calls sendRequestMessage directly, so isRequestDisabled is not consulted on
                    // this path.
                    sendRequestMessage()
                }
                UIEventMessageType.AUTH_FROM_GAME_LAUNCH -> {
                    isRequestDisabled = true
                }
                UIEventMessageType.SESSION_LIMIT_OPERATION_FINISHED -> {
                    isRequestDisabled = false
                }
                UIEventMessageType.USER_LIMIT_FEED_API -> {
                    // No dialog is shown while the game launch pipeline is in progress or when
                    // dataObject is not PlayerLimits.
                    if(!AppDepComponent.componentDep.orchestratorInterface.isGameLaunchPipelineInProgress){
                        (uiEvent.dataObject as? PlayerLimits)?.let {
                            // The dialog's confirmation is deliberately ignored here.
                            SessionLimitDialogFragment.sessionLimitDataModel(it,NoOpConfirmCallback())
                        }
                    }
                }
                else -> {}
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    override fun shouldSendRequestMessage(): Boolean = !isRequestDisabled

    override fun sendRequestMessage() {
        AppDepComponent.componentDep.contentProviderInterface.requestSessionLimit()
    }

    override fun isShutdownRequired(): Boolean = true

    /**
     * Starts false, so requests are allowed until AUTH_FROM_GAME_LAUNCH is handled.
     */
    private var isRequestDisabled = false

    @Subscribe
    fun onEventMessage(event: SessionLimitUiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @Subscribe
    fun onEventMessage(eventMessage: UiEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    fun onEventMessage(event: TypedUiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @Subscribe
    fun onEventMessage(event: UiEventLimitsMessage<PlayerLimits>) {
        addToUIEventQueue(event)
    }

    /**
     * Confirm callback that ignores the returned data.
     */
    class NoOpConfirmCallback : com.calbeza.component.interfaces.ConfirmCallback {
        override fun onConfirmed(data: Bundle?) {}
    }

}

/*
 * Holds the launch until the slot's free-spins count has been fetched, when that feature applies.
 * The game token goes to the provider first. The step completes at once if the provider is absent,
 * the feature is off, or tryGetFreeSpinsCount returns false. Otherwise it waits for a
 * FREE_SPINS_PER_GAME_FINISHED message.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import android.os.Handler
import android.os.Looper
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * Free Spins Operation.
 *
 * If required, waits for the slot's Free Spins count to be retrieved before finishing.
 */
class FreeSpinsOperation : GameLaunchOperation() {

    override fun execute() {
        val slotsActiveSessionProvider = AppDepComponent.componentDep.slotsActiveSessionProvider
        slotsActiveSessionProvider?.setGameToken(gameLaunchContext.gameDictionary.gameToken)

        if (slotsActiveSessionProvider == null || !slotsActiveSessionProvider.isFreeSpinsCountEnabled()) {
            onComplete()
        } else if (AppDepComponent.componentDep.slotsActiveSessionProvider?.tryGetFreeSpinsCount() != false) {
            // leave the operation waiting for FREE_SPINS_PER_GAME_FINISHED
        } else {
            onComplete()
        }
    }

    @EventSubscriber
    fun onEventMessage(event: MyOffersMessage<*>) {
        if (event.uiEventType == UIEventMessageType.FREE_SPINS_PER_GAME_FINISHED) {
            // If the delivering thread has no looper, the message is dropped and the step stays
            // pending.
            Handler(Looper.myLooper() ?: return).post {
                onComplete()
            }
        }
    }
}

/*
 * Decides whether game launch must wait on a pregame offer dialog. execute completes at once
 * unless the MyOffers feature is on and the offer provider returns true from handlePreGameOffers.
 * In that case the step stays open until onEventMessage receives a
 * PREGAME_OFFER_DIALOG_ACTION_RESULT event, re-posts its result on the current thread's looper,
 * and maps it to completion or failure.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import android.os.Handler
import android.os.Looper
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.offers.OfferActionResult
import com.calbeza.component.components.offers.OfferDialogActionResultMessage
import com.calbeza.component.providers.HardcodedFeaturesProvider.RegulatedFeature
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class PregameOfferOperation : GameLaunchOperation() {
    

    /**
     * CONTINUE_GAME_LAUNCH and RELOAD_GAME both count as success, and ABORT fails with the offer
     * error. A null or any other result leaves the step pending.
     */
    private fun handlePregameDialogOfferActionResult(result: OfferActionResult ?) {
        when(result) {
            OfferActionResult.CONTINUE_GAME_LAUNCH, OfferActionResult.RELOAD_GAME -> onComplete()
            OfferActionResult.ABORT -> onFailure(GameLaunchPipelineErrorCode.offerError())
            else -> {}
        }
    }


    override fun execute() {
        if(AppDep.dep.isFeatureEnabled(RegulatedFeature.MyOffers)) {
            // False or a missing provider completes here; only true leaves completion
            // to the PREGAME_OFFER_DIALOG_ACTION_RESULT event.
            val pregameOffers = AppDepComponent.componentDep.offerDialogProvider?.handlePreGameOffers(gameLaunchContext.gameDictionary)
            if (pregameOffers != true) onComplete()
        } else
            onComplete()
    }

    @EventSubscriber
    fun onEventMessage(event: OfferDialogActionResultMessage<*>) {
        when (event.uiEventType) {
            // If the delivering thread has no looper, myLooper returns null and the result is
            // dropped, so the step neither completes nor fails.
            UIEventMessageType.PREGAME_OFFER_DIALOG_ACTION_RESULT -> Looper.myLooper()?.let { looper -> Handler(looper).post { handlePregameDialogOfferActionResult(event.offerDialogActionResult) } }
            else -> {}
        }
    }

}

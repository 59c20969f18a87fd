/*
 * Holds game launch behind a session limit dialog when the regulated features allow it. execute
 * completes at once unless the provider asks for a limits request, and then sends that request.
 * The reply arrives through onEventMessage, which gives the limits to the dialog with a callback
 * that completes the step once the user confirms. Both completion and failure build a
 * SESSION_LIMIT_OPERATION_FINISHED message before calling the base class.
 */
package com.calbeza.orchestrator.pipeline.gamelaunch.operations

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.providers.HardcodedFeaturesProvider.RegulatedFeature
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchOperation
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchPipelineErrorCode
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.events.PlayerLimits
import app.events.SessionLimitDialogFragment
import app.events.UiEventLimitsMessage
import events2.UIEventMessage as UiEventMessage

class SessionLimitOperation : GameLaunchOperation() {

    /**
     * Keeps the handler of the thread that received the limits event, so onComplete runs through
     * that handler rather than on whatever thread calls onConfirmed.
     */
    class SessionLimitCallback(private val pipelineThreadHandler: Handler, private val operation: SessionLimitOperation) : ConfirmCallback {

        override fun onConfirmed(dataBundle: Bundle?) {
            pipelineThreadHandler.post {
                operation.onComplete()
            }
        }
    }

    @EventSubscriber
    fun onEventMessage(event: UiEventLimitsMessage<PlayerLimits>) {
        // The !! requires this subscriber to run on a thread with a looper; otherwise it throws
        // before anything is posted.
        val pipelineThreadHandler = Handler(Looper.myLooper()!!)
        pipelineThreadHandler.post {
            // Any other event type, or a USER_LIMIT_FEED_API event with null data, fails the step
            // with the session limit date error.
            if (event.uiEventType == UIEventMessageType.USER_LIMIT_FEED_API) {
                val playerLimits = event.data
                if (playerLimits != null) {
                    SessionLimitDialogFragment.sessionLimitDataModel(playerLimits, SessionLimitOperation.SessionLimitCallback(pipelineThreadHandler, this))
                } else
                    onFailure()
            } else
                onFailure()
        }
    }

    private fun isSessionLimitDialogEnabled(): Boolean {
        // The dialog is enabled only when SessionLimitDialog is on and PostLogoutDialog is off.
        return AppDepComponent.componentDep.isFeatureEnabled(RegulatedFeature.SessionLimitDialog) && !AppDepComponent.componentDep.isFeatureEnabled(RegulatedFeature.PostLogoutDialog)
    }

    override fun execute() {
        if (!isSessionLimitDialogEnabled()) {
            onComplete()
            return
        }

        // A missing provider gives null here, which is handled like false and completes the step.
        val shouldRequest = AppDepComponent.componentDep.sessionLimitDialogProvider?.shouldSendRequestMessage()
        if (shouldRequest == true)
            AppDepComponent.componentDep.sessionLimitDialogProvider?.sendRequestMessage()
        else
            onComplete()
    }

    override fun onComplete() {
        UiEventMessage(UIEventMessageType.SESSION_LIMIT_OPERATION_FINISHED)
        super.onComplete()
    }

    override fun onFailure() {
        UiEventMessage(UIEventMessageType.SESSION_LIMIT_OPERATION_FINISHED)
        super.onFailure(GameLaunchPipelineErrorCode.userSessionLimitDateError())
    }
}

/*
 * Fetches the player's limits with a request that needs no parameters, using the same hold-off
 * guard as the other feeds. The download uses TypedCallback instead of NetworkCallback, so both
 * success and failure deliver a nullable PlayerLimits and a cancellation has its own callback.
 * Success and failure both clear the hold-off and send a UiEventLimitsMessage holding the
 * PlayerLimits read from the bundle.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import app.events.PlayerLimits
import app.events.UiEventLimitsMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object UserLimitsFeed : PlayerLimits() {

    object UserLimitsMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_USER_LIMITS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_USER_LIMITS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_USER_LIMITS_NAK

        val SUCCESS_EVENT = UIEventMessageType.USER_LIMIT_FEED_API;
        val FAILURE_EVENT = UIEventMessageType.NETWORK_REQUEST_FAILURE_USER_LIMIT_API;
    }

    fun sendRequestMessage() {
        // When the REQUEST key is already held off, nothing is sent.
        if (!HoldOffProvider.getInstance().isHeldOff(UserLimitsMessageTypes.REQUEST.toString())) {
            HoldOffProvider.getInstance().addInTransitHoldOff(UserLimitsMessageTypes.REQUEST.toString())
            // No bundle is built, because this request carries no arguments.
            FeedData.sendRequestMessage(UserLimitsMessageTypes.REQUEST)
        }
    }

    fun performDownload(downloadStatus: ServiceCallback) {
        // Unlike the other feeds, this download takes no caller bundle.
        DownloadTask.executeDownloadRequest(UserLimitsMessageTypes.REQUEST, object : TypedCallback<PlayerLimits>() {

            override fun onSuccess(response: PlayerLimits?) {
                // A null response produces a success call with a null payload.
                downloadStatus.success(UserLimitsMessageTypes.SUCCESS_ACK, response?.dataPayload)
            }

            override fun onFailure(error: PlayerLimits?) {
                // The failure side is also typed as PlayerLimits, so its payload is passed to the
                // NAK.
                downloadStatus.failure(UserLimitsMessageTypes.FAILURE_NAK, error?.dataPayload)
            }

            override fun onCancelled() {
                // Cancellation reports nothing to downloadStatus, so neither an ACK nor a NAK is
                // raised for it.
                return
            }
        })
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        // Releases the hold-off so sendRequestMessage can send again.
        HoldOffProvider.getInstance().removeHoldOff(UserLimitsMessageTypes.REQUEST.toString())
        UiEventLimitsMessage(UserLimitsMessageTypes.SUCCESS_EVENT, dataBundle.getParcelable<PlayerLimits>("DataObject"))
    }

    fun sendFailureEvent(dataBundle: Bundle?) {
        HoldOffProvider.getInstance().removeHoldOff(UserLimitsMessageTypes.REQUEST.toString())
        // The bundle may be null here, and then the UI message carries a null PlayerLimits.
        UiEventLimitsMessage(UserLimitsMessageTypes.FAILURE_EVENT, dataBundle?.getParcelable<PlayerLimits>("DataObject"))
    }
}

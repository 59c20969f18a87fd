/*
 * Requests the incentive status for a game token through a single shared object instead of a
 * companion. The flow is guarded send, then download, then ACK/NAK, then UI message. The hold-off
 * keyed on REQUEST.toString() blocks repeat sends until the success or failure method clears it.
 * The UI messages carry FeedData rebuilt from the result bundle.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.incentive_banner.IncentiveStatusData
import com.calbeza.component.components.incentive_banner.IncentiveUiMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object IncentiveStatusFeed : IncentiveStatusData() {

    object IncentiveStatusMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_INCENTIVE_STATUS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_INCENTIVE_STATUS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_INCENTIVE_STATUS_NAK

        val SUCCESS_EVENT = UIEventMessageType.INCENTIVE_STATUS_FEED_API;
        val FAILURE_EVENT = UIEventMessageType.INCENTIVE_STATUS_FEED_API_FAILURE;

        /**
         * This is the bundle key the token is stored under when the request is sent.
         */
        const val GAME_TOKEN = "GAME_TOKEN"
    }


    fun sendRequestMessage(gameToken :String) {
        // Returns without sending while an earlier request still holds the key.
        if (!HoldOffProvider.getInstance().isHeldOff(IncentiveStatusMessageTypes.REQUEST.toString())) {
            HoldOffProvider.getInstance().addInTransitHoldOff(IncentiveStatusMessageTypes.REQUEST.toString())
            // The token is put into a fresh bundle under GAME_TOKEN before the request message is
            // sent.
            FeedData.sendRequestMessage(IncentiveStatusMessageTypes.REQUEST, Bundle().apply { putString(IncentiveStatusMessageTypes.GAME_TOKEN, gameToken) })
        }
    }


    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        // The callback is typed on IncentiveStatusData. Its payload becomes the ACK data, and the
        // error's payload, possibly null, becomes the NAK data.
        DownloadTask.executeDownloadRequestGamingServices(IncentiveStatusMessageTypes.REQUEST, object : NetworkCallback<IncentiveStatusData, FeedErrorResponse?>() {
            override fun onSuccess(response: IncentiveStatusData) {
                downloadStatus.success(IncentiveStatusMessageTypes.SUCCESS_ACK, response.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                downloadStatus.failure(IncentiveStatusMessageTypes.FAILURE_NAK, error?.dataPayload)
            }
        }, dataBundle)
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        // Clears the key that sendRequestMessage set, allowing the next request.
        HoldOffProvider.getInstance().removeHoldOff(IncentiveStatusMessageTypes.REQUEST.toString())
        // FeedData.fromBundle rebuilds the feed object from the bundle for the UI message.
        IncentiveUiMessage(IncentiveStatusMessageTypes.SUCCESS_EVENT, FeedData.fromBundle<FeedData>(dataBundle))
    }

    fun sentFailureEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(IncentiveStatusMessageTypes.REQUEST.toString())
        // The safe cast yields null when the rebuilt object is not a FeedErrorResponse, so the UI
        // message can carry no error.
        IncentiveUiMessage(IncentiveStatusMessageTypes.FAILURE_EVENT, FeedData.fromBundle<FeedData>(dataBundle) as? FeedErrorResponse?)
    }
}

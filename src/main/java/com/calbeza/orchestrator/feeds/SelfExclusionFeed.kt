/*
 * Sends the self-exclusion request through a hold-off guard, runs its download and reports the
 * result to the UI or to ErrorHandler. sendRequestMessage sets an in-transit hold-off keyed by
 * REQUEST.toString() before sending. performDownload maps the network result onto SUCCESS_ACK or
 * FAILURE_NAK. sendSuccessEvent or sendFailureEvent then release that key. Unlike the success
 * path, failure keeps the error payload so ErrorHandler can work from the bundle.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.components.germany.UIEventWrapper
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class SelfExclusionFeed : BaseFeedData() {

    companion object {

        fun sendRequestMessage() {
            HoldOffProvider.getInstance().apply {
                // Repeated calls are dropped until the key is released by a success or failure
                // event.
                if (!isHeldOff(SelfExclusionMessages.REQUEST.toString())) {
                    // The hold-off is set before sending, so a call arriving during the send is
                    // already blocked.
                    addInTransitHoldOff(SelfExclusionMessages.REQUEST.toString())
                    FeedData.sendRequestMessage(SelfExclusionMessages.REQUEST)
                }
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // Releases the hold-off so the request can be sent again.
            HoldOffProvider.getInstance().removeHoldOff(SelfExclusionMessages.REQUEST.toString())
            // The UI event carries only its type, with no payload.
            UIEventWrapper.invoke(SelfExclusionMessages.SUCCESS_EVENT)
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            // The hold-off is released before the error is handled, so the request can be sent
            // again afterwards.
            HoldOffProvider.getInstance().removeHoldOff(SelfExclusionMessages.REQUEST.toString())
            ErrorHandler.handleRequestError(dataBundle, null)
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(SelfExclusionMessages.REQUEST, SelfExclusionDownloadCallback(downloadStatus))
        }

        class SelfExclusionDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<BaseFeedData, FeedErrorResponse>() {

            override fun onSuccess(response: BaseFeedData?) {
                // A null response still reports SUCCESS_ACK, with a null payload.
                downloadStatus.success(SelfExclusionMessages.SUCCESS_ACK, response?.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                // A null error sends FAILURE_NAK with a null payload.
                downloadStatus.failure(SelfExclusionMessages.FAILURE_NAK,error?.dataPayload)
            }

        }

    }


    object SelfExclusionMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_SELF_EXCLUSION_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_SELF_EXCLUSION_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_SELF_EXCLUSION_NAK

        val SUCCESS_EVENT = UIEventMessageType.SELF_EXCLUSION_API
        val FAILURE_EVENT = UIEventMessageType.SELF_EXCLUSION_API_FAILURE
    }
}

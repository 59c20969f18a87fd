/*
 * Drives the acknowledge-switch request through a hold-off cycle. sendRequestMessage records an
 * in-transit hold-off keyed by REQUEST.toString() and posts REQUEST. performDownload runs the
 * network call, and its callback reports SUCCESS_ACK or FAILURE_NAK to a ServiceCallback. The
 * send*Event methods only release the hold-off and build no UI event.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class AcknowledgeSwitchFeed : BaseFeedData() {

    object AcknowledgeSwitchMessageTypes
    {
        val REQUEST : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_REQ
        val SUCCESS_ACK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_ACK
        val FAILURE_NAK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_NAK
        val SUCCESS_EVENT : UIEventMessageType = UIEventMessageType.ACKNOWLEDGE_SWITCH_API
        val FAILURE_EVENT : UIEventMessageType = UIEventMessageType.ACKNOWLEDGE_SWITCH_API_FAILURE
    }

    companion object {

        fun performDownload(downloadStatus : ServiceCallback)
        {
            DownloadTask.executeDownloadRequestGamingServices(AcknowledgeSwitchMessageTypes.REQUEST, AcknowledgeSwitchDownloadCallback(downloadStatus))
        }

        /**
         * Releasing the hold-off is what lets the next sendRequestMessage through; if it stays
         * set, every later call is skipped.
         */
        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(AcknowledgeSwitchMessageTypes.REQUEST.toString())
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(AcknowledgeSwitchMessageTypes.REQUEST.toString())
        }

        fun sendRequestMessage() {
            // isHeldOff is checked before the hold-off is added, so repeated calls while a request
            // is in flight send nothing.
            if (!HoldOffProvider.getInstance().isHeldOff(AcknowledgeSwitchMessageTypes.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(AcknowledgeSwitchMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(AcknowledgeSwitchMessageTypes.REQUEST)
            }
        }

        /**
         * Private, so only performDownload creates it; it maps the network outcome onto the ACK
         * and NAK message types.
         */
        private class AcknowledgeSwitchDownloadCallback(private val downloadStatus : ServiceCallback) :
            NetworkCallback<BaseFeedData, FeedErrorResponse>() {

            override fun onSuccess(response: BaseFeedData?) {
                // A null response passes a null payload along with SUCCESS_ACK.
                downloadStatus.success(AcknowledgeSwitchMessageTypes.SUCCESS_ACK, response?.dataPayload)

            }

            override fun onFailure(errorResponse: FeedErrorResponse?) {
                downloadStatus.failure(AcknowledgeSwitchMessageTypes.FAILURE_NAK, errorResponse?.dataPayload)

            }

        }
    }
}

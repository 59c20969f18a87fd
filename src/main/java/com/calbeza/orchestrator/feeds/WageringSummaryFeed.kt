/*
 * Fetches wagering summary details and routes the result either to a UI event or to ErrorHandler.
 * sendRequestMessage adds an in-transit hold-off keyed on the REQUEST type's string and sends
 * through FeedData, skipping the send while that key is held off. performDownload runs the network
 * call and forwards the response payload with an ACK or NAK to the ServiceCallback.
 * sendSuccessEvent and sendFailureEvent each remove that key first; success reads a FeedData back
 * from the bundle for a ParcelableEventMessage, while failure hands the bundle to ErrorHandler
 * with no UI event type.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.wagering.ParcelableEventMessage
import com.calbeza.component.components.wagering.WageringCheck
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class WageringSummaryFeed : WageringCheck() {

    /**
     * The service types mark the request and its ACK and NAK; the UI types tag published results.
     */
    object WageringSummaryMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_NAK
        val SUCCESS_EVENT = UIEventMessageType.WAGERING_SUMMARY_DETAILS_API
        val FAILURE_EVENT = UIEventMessageType.WAGERING_SUMMARY_DETAILS_API_FAILURE
    }

    companion object {
        fun performDownload(
            downloadStatus: ServiceCallback
        ) {
            DownloadTask.executeDownloadRequestGamingServices(
                WageringSummaryMessageTypes.REQUEST,
                object : NetworkCallback<WageringCheck, FeedErrorResponse>() {
                    // Forwards the error's payload, which is null when either the error or its
                    // payload is null.
                    override fun onFailure(error: FeedErrorResponse?) {
                        downloadStatus.failure(
                            WageringSummaryMessageTypes.FAILURE_NAK,
                            error?.dataPayload
                        )
                    }

                    override fun onSuccess(check: WageringCheck?) {
                        downloadStatus.success(
                            WageringSummaryMessageTypes.SUCCESS_ACK,
                            check?.dataPayload
                        )
                    }
                }
            )
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance()
                .removeHoldOff(WageringSummaryMessageTypes.REQUEST.toString())
            // Passes null where CoreContentFeed passes its failure event type, so ErrorHandler
            // receives no feed-specific event type here.
            ErrorHandler.handleRequestError(dataBundle, null)
        }

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()
            if (!holdOffProvider.isHeldOff(WageringSummaryMessageTypes.REQUEST.toString())) {
                // Added before the send so the key is recorded while the request is in flight;
                // both event methods remove it.
                holdOffProvider.addInTransitHoldOff(WageringSummaryMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(WageringSummaryMessageTypes.REQUEST)
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance()
                .removeHoldOff(WageringSummaryMessageTypes.REQUEST.toString())
            // FeedData.fromBundle reads the feed object back out of the bundle typed as FeedData,
            // and that object becomes the message's data.
            ParcelableEventMessage(
                WageringSummaryMessageTypes.SUCCESS_EVENT,
                FeedData.fromBundle<FeedData>(dataBundle)
            )
        }
    }
}

/*
 * Posts an offer acknowledgement to the server through a singleton feed. sendRequestMessage
 * serializes the OfferActionRequestData with Gson into a JSON body bundle and sends it through
 * FeedData under the REQUEST type, unless that type's string is held off in HoldOffProvider.
 * performDownload runs the network request with a caller-supplied bundle and reports an ACK or
 * NAK, each with the response's payload, to the ServiceCallback. The two event methods only remove
 * the hold-off key; neither publishes a UI event.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.offers.OfferActionRequestData
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson

/**
 * This is the Feed for acknowledging an offer
 */

object OfferAcknowledgeFeed : BaseFeedData() {

    object OfferAcknowledgeMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_NAK
    }

    /**
     * dataBundle is handed to DownloadTask unchanged; a null error, feed or payload reaches the
     * callback as a null payload.
     */
    fun performDownload(dataBundle: Bundle, downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequestGamingServices(
            OfferAcknowledgeMessageTypes.REQUEST,
            object : NetworkCallback<OfferAcknowledgeFeed, FeedErrorResponse>() {
                override fun onFailure(error: FeedErrorResponse?) {
                    downloadStatus.failure(
                        OfferAcknowledgeMessageTypes.FAILURE_NAK,
                        error?.dataPayload
                    )
                }

                override fun onSuccess(feed: OfferAcknowledgeFeed?) {
                    downloadStatus.success(
                        OfferAcknowledgeMessageTypes.SUCCESS_ACK,
                        feed?.dataPayload
                    )
                }
            },
            dataBundle
        )
    }

    fun sendRequestMessage(offerActionRequestData: OfferActionRequestData) {
        // A new Gson instance with its default configuration serializes the request object on each
        // call.
        val json = Gson().toJson(offerActionRequestData)
        val bundle = Bundle().apply {
            // CONTENT_BODY carries the JSON text and CONTENT_TYPE labels it as application/json.
            putString("CONTENT_BODY", json)
            putString("CONTENT_TYPE", "application/json")
        }
        val holdOffProvider = HoldOffProvider.getInstance()
        // When the key is held off, the bundle built above is dropped and nothing is sent.
        if (!holdOffProvider.isHeldOff(OfferAcknowledgeMessageTypes.REQUEST.toString())) {
            FeedData.sendRequestMessage(
                OfferAcknowledgeMessageTypes.REQUEST,
                bundle
            )
        }
    }

    /**
     * Success and failure are handled identically here: both just remove the hold-off keyed on
     * REQUEST's string.
     */
    fun sendSuccessEvent() {
        // Remove holdOff from holdq manager
        HoldOffProvider.getInstance().removeHoldOff(OfferAcknowledgeMessageTypes.REQUEST.toString())
    }

    fun sentFailureEvent() {
        // Remove holdOff from holdq manager
        HoldOffProvider.getInstance().removeHoldOff(OfferAcknowledgeMessageTypes.REQUEST.toString())
    }
}

/*
 * Posts an offer "not interested" action. sendRequestMessage serializes the request to JSON and
 * sends REQUEST unless its hold-off key is set. performDownload runs it, and
 * OfferNotInterestedCallback forwards the response or error payload as an ACK or NAK. No
 * ACTION_TYPE is carried, so the success and failure handlers only clear the hold-off key.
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

object OfferNotInterestedFeed2: BaseFeedData() {

    object OfferNotInterestedMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_NAK
    }

    /**
     * The parameter order here (callback first, then bundle) is the reverse of
     * OfferClaimFeed.performDownload.
     */
    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        DownloadTask.executeDownloadRequestGamingServices(OfferNotInterestedMessageTypes.REQUEST, OfferNotInterestedCallback(downloadStatus), dataBundle)
    }

    fun sendRequestMessage(offerActionRequestData: OfferActionRequestData) {
        val jsonContent = Gson().toJson(offerActionRequestData)
        val bundle = Bundle().apply {
            putString("CONTENT_BODY",jsonContent)
            putString("CONTENT_TYPE","application/json")
        }
        if (!HoldOffProvider.getInstance().isHeldOff(OfferNotInterestedMessageTypes.REQUEST.toString())) {
            FeedData.sendRequestMessage(OfferNotInterestedMessageTypes.REQUEST, bundle)
        }
    }

    /**
     * Publishes no UI event; it only clears the hold-off.
     */
    fun sendSuccessEvent() {
        HoldOffProvider.getInstance().removeHoldOff(OfferNotInterestedMessageTypes.REQUEST.toString())
    }

    fun sentFailureEvent() {
        HoldOffProvider.getInstance().removeHoldOff(OfferNotInterestedMessageTypes.REQUEST.toString())
    }

    class OfferNotInterestedCallback(private val downloadStatus: ServiceCallback): NetworkCallback<OfferNotInterestedFeed2, FeedErrorResponse>(){

        override fun onFailure(error: FeedErrorResponse?) {
            // The error payload may be null and is passed on as it is.
            downloadStatus.failure(OfferNotInterestedMessageTypes.FAILURE_NAK, error?.dataPayload)
        }

        override fun onSuccess(data: OfferNotInterestedFeed2?) {
            // A null feed reports SUCCESS_ACK with a null payload.
            downloadStatus.success(OfferNotInterestedMessageTypes.SUCCESS_ACK, data?.dataPayload)
        }

    }

}

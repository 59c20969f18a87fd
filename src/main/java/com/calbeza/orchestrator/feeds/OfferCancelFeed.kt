/*
 * Cancels an offer by posting a JSON body built from OfferActionRequestData. sendRequestMessage
 * turns the data into a bundle with the body and content type and posts REQUEST, unless that key
 * is held off. performDownload passes the same bundle into the network call and reports an ACK or
 * NAK type with no payload. The event methods clear the hold-off and then send one of two events:
 * the my-offers cancel update on success, or the members dropdown removal request on failure.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.members_menu.BundleEventMessage
import com.calbeza.component.components.offers.OfferActionRequestData
import com.calbeza.component.components.offers.UIEventMessageWrapper
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson

object OfferCancelFeed : BaseFeedData() {

    /**
     * The dataBundle is passed as the last argument to the download call and carries the
     * CONTENT_BODY and CONTENT_TYPE strings built in sendRequestMessage.
     */
    fun performDownload(dataBundle: Bundle, downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequestGamingServices(OfferCancelMessages.REQUEST,
            object : NetworkCallback<BaseFeedData, FeedErrorResponse>() {
                override fun onFailure(error: FeedErrorResponse?) {
                    downloadStatus.failure(OfferCancelMessages.FAILURE_NAK)
                }

                override fun onSuccess(data: BaseFeedData?) {
                    // Success carries no payload, because the cancel response body is not read.
                    downloadStatus.success(OfferCancelMessages.SUCCESS_ACK)
                }
            }, dataBundle)
    }

    fun sendSuccessEvent() {
        HoldOffProvider.getInstance().removeHoldOff(OfferCancelMessages.REQUEST.toString())
        UIEventMessageWrapper.invoke<Any?>(OfferCancelMessages.SUCCESS_EVENT)
    }

    fun sendFailureEvent() {
        HoldOffProvider.getInstance().removeHoldOff(OfferCancelMessages.REQUEST.toString())
        // Failure sends MEMBERS_DROPDOWN_REMOVAL_REQUEST, not an offer-specific failure event.
        BundleEventMessage.invoke(UIEventMessageType.MEMBERS_DROPDOWN_REMOVAL_REQUEST)
    }

    fun sendRequestMessage(offerActionRequestData: OfferActionRequestData) {
        // The whole request object is turned into JSON with a new Gson instance and stored as a
        // string under CONTENT_BODY.
        val offerActionRequestDataBody = Gson().toJson(offerActionRequestData)
        val dataBundle = Bundle()
        dataBundle.putString("CONTENT_BODY", offerActionRequestDataBody)
        dataBundle.putString("CONTENT_TYPE", "application/json")
        // Sending is skipped while REQUEST is held off. This method checks the key but does not
        // add it.
        if (!HoldOffProvider.getInstance().isHeldOff(OfferCancelMessages.REQUEST.toString())) {
            FeedData.sendRequestMessage(OfferCancelMessages.REQUEST, dataBundle)
        }
    }

    internal object OfferCancelMessages {

        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_OFFER_CANCEL_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_CANCEL_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_CANCEL_NAK

        val SUCCESS_EVENT = UIEventMessageType.MY_OFFERS_TAB_CANCEL_ACTION_DATA_FEED_UPDATED
    }
}

/*
 * Fetches unclaimed offers and forwards them to the pregame offers UI. sendRequestMessage sends
 * the request only when HoldOffProvider does not hold the request key, and both the success and
 * failure handlers remove that key. The download callback tags the parsed OfferData with
 * OfferDataSource.UNCLAIMED before passing its payload on as SUCCESS_ACK. Failures go out as
 * FAILURE_NAK with the error payload.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.offers.OfferData
import com.calbeza.component.enums.OfferDataSource
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.PregameOffersUiEventMessage

object UnclaimedOffersFeed : BaseFeedData() {

    object UnclaimedOffersMessages {
        val REQUEST: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_UNCLAIMED_OFFERS_REQ
        val SUCCESS_ACK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_UNCLAIMED_OFFERS_ACK
        val FAILURE_NAK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_UNCLAIMED_OFFERS_NAK
    }

    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        val callback = UnclaimedOffersDownloadCallback(downloadStatus)
        DownloadTask.executeDownloadRequestGamingServices(UnclaimedOffersMessages.REQUEST, callback, dataBundle)
    }

    fun sendRequestMessage() {
        // The request carries no parameters, so an empty bundle is sent.
        val dataBundle = Bundle()
        if (!HoldOffProvider.getInstance().isHeldOff(UnclaimedOffersMessages.REQUEST.toString())) {
            FeedData.sendRequestMessage(UnclaimedOffersMessages.REQUEST, dataBundle)
        }
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(UnclaimedOffersMessages.REQUEST.toString())
        // Passes the whole result bundle on unchanged; no parsing happens here.
        PregameOffersUiEventMessage.invoke(dataBundle)
    }

    /**
     * Only clears the hold-off; no UI event is raised on failure.
     */
    fun sentFailureEvent() {
        HoldOffProvider.getInstance().removeHoldOff(UnclaimedOffersMessages.REQUEST.toString())
    }

    class UnclaimedOffersDownloadCallback(private val downloadStatus: ServiceCallback) :
        NetworkCallback<OfferData, FeedErrorResponse>() {
        override fun onSuccess(response: OfferData?) {
            // The source is set before dataPayload is read, and a null response skips the tag and
            // forwards a null payload as a success.
            response?.dataSource = OfferDataSource.UNCLAIMED
            downloadStatus.success(UnclaimedOffersMessages.SUCCESS_ACK, response?.dataPayload)
        }

        override fun onFailure(response: FeedErrorResponse?) {
            downloadStatus.failure(UnclaimedOffersMessages.FAILURE_NAK, response?.dataPayload)
        }
    }
}

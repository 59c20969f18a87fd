/*
 * Fetches follow-up bonus offers for one game token, with one request allowed at a time through a
 * hold-off keyed on REQUEST. sendRequestMessage sets the hold-off and posts the token.
 * performDownload runs the call, and its callback tags successful offers as SUBSEQUENT_BONUS
 * before forwarding their payload. sendSuccessEvent and sendFailureEvent both clear the hold-off
 * and raise the same SubsequentBonusOffersUiEvent with whatever bundle they get, so the UI
 * receives an event for either outcome.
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
import com.calbeza.orchestrator.uiEvents.SubsequentBonusOffersUiEvent

object SubsequentOffersFeed : BaseFeedData() {

    /**
     * Only service message types are defined here. The UI side is handled by the
     * SubsequentBonusOffersUiEvent class and not by event type constants.
     */
    object SubsequentOffersMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_NAK
    }

    /**
     * Send request to get the subsequent offers
     */
    fun sendRequestMessage(gameToken: String){
        val holdOffProvider = HoldOffProvider.getInstance()
        if (!holdOffProvider.isHeldOff(SubsequentOffersMessageTypes.REQUEST.toString())) {
            holdOffProvider.addInTransitHoldOff(SubsequentOffersMessageTypes.REQUEST.toString())
            // The request bundle carries a single GAME_TOKEN entry.
            FeedData.sendRequestMessage(SubsequentOffersMessageTypes.REQUEST, Bundle().apply { putString("GAME_TOKEN", gameToken) })
        }
    }

    /**
     * Perform download to get the subsequent offers
     */
    fun performDownload(dataBundle: Bundle, downloadStatus: ServiceCallback){
        // Unlike the other feeds' performDownload, this one takes the bundle first and the
        // callback second.
        DownloadTask.executeDownloadRequestGamingServices(
            SubsequentOffersMessageTypes.REQUEST,
            SubsequentOffersDownloadCallback(downloadStatus),
            dataBundle
        )
    }

    /**
     * Send ui event message with the response data
     */
    fun sendSuccessEvent(bundle: Bundle?) {
        HoldOffProvider.getInstance().removeHoldOff(SubsequentOffersMessageTypes.REQUEST.toString())
        // The event is built with the bundle as given, which may be null.
        SubsequentBonusOffersUiEvent(bundle)
    }


    fun sendFailureEvent(bundle: Bundle?) {
        val holdOffProvider = HoldOffProvider.getInstance()
        // The hold-off is removed here and then again inside sendSuccessEvent.
        holdOffProvider.removeHoldOff(SubsequentOffersMessageTypes.REQUEST.toString())
        // The ui event is sent for failures as well
        sendSuccessEvent(bundle)
    }


    /**
     * Download callback
     */
    class SubsequentOffersDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<OfferData, FeedErrorResponse>() {
        override fun onSuccess(offers: OfferData?) {
            // dataSource is set before dataPayload is read, so the tag is in place when the
            // payload is taken. A null result skips both steps and forwards null.
            offers?.dataSource = OfferDataSource.SUBSEQUENT_BONUS
            downloadStatus.success(SubsequentOffersMessageTypes.SUCCESS_ACK, offers?.dataPayload)
        }

        override fun onFailure(error: FeedErrorResponse?) {
            // The error's dataPayload travels with the NAK, so the failure bundle can carry error
            // content to the UI event.
            downloadStatus.failure(SubsequentOffersMessageTypes.FAILURE_NAK, error?.dataPayload)
        }
    }
}

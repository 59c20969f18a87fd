/*
 * Fetches the game offers for one game, identified by the token given to sendRequestMessage, which
 * posts REQUEST with that token unless its key is held off. performDownload passes the bundle to
 * DownloadTask with GameOffersCallback, which tags the parsed list as MY_OFFERS and acks with its
 * payload or naks with the error payload. sendSuccessEvent clears the hold-off and forwards the
 * raw bundle to PregameOffersUiEventMessage; sentFailureEvent only clears the hold-off. Being an
 * object, it is a single shared OfferList2 instance.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.offers.OfferList2
import com.calbeza.component.enums.OfferDataSource
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.PregameOffersUiEventMessage

object GameOffersFeed : OfferList2() {

    object GameOffersMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_GAME_OFFERS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_GAME_OFFERS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_GAME_OFFERS_NAK
    }

    class GameOffersCallback(private val downloadStatus: ServiceCallback) :
        NetworkCallback<OfferList2, FeedErrorResponse>() {
        override fun onSuccess(dataObject: OfferList2?) {
            // The data source is set on the parsed list before its payload is taken for the ack.
            dataObject?.dataSource = OfferDataSource.MY_OFFERS
            downloadStatus.success(GameOffersMessages.SUCCESS_ACK, dataObject?.dataPayload)
        }

        override fun onFailure(dataObject: FeedErrorResponse?) {
            downloadStatus.failure(GameOffersMessages.FAILURE_NAK, dataObject?.dataPayload)
        }
    }

    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        DownloadTask.executeDownloadRequestGamingServices(
            GameOffersMessages.REQUEST,
            GameOffersCallback(downloadStatus),
            dataBundle
        )
    }

    fun sendRequestMessage(gameToken: String) {
        // The bundle is built on every call but used only when the request is posted.
        val dataBundle = Bundle()
        if (!HoldOffProvider.getInstance().isHeldOff(GameOffersMessages.REQUEST.toString())) {
            dataBundle.putString("GAME_TOKEN", gameToken)

            FeedData.sendRequestMessage(GameOffersMessages.REQUEST, dataBundle)
        }
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(GameOffersMessages.REQUEST.toString())
        // The whole bundle is forwarded unparsed, so the UI side must read the payload itself.
        PregameOffersUiEventMessage.invoke(dataBundle)
    }

    /**
     * Failure publishes no UI event; the only effect is releasing the hold-off key.
     */
    fun sentFailureEvent() {
        HoldOffProvider.getInstance().removeHoldOff(GameOffersMessages.REQUEST.toString())
    }
}

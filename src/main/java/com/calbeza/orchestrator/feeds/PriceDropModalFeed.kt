/*
 * Loads price drop modal content under a hold-off keyed by REQUEST.toString(). sendRequestMessage
 * posts REQUEST only when that key is free and marks it in transit; performDownload fetches
 * through PriceDropModalCallback, which acks with the parsed payload or naks with the error
 * payload. sendSuccessEvent clears the key, parses the bundle and publishes SUCCESS_EVENT only
 * when data is present. sentFailureEvent clears the key and hands the bundle to ErrorHandler with
 * FAILURE_EVENT as the UI event type.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import app.teltara.TeltaRa2
import app.uievents3.TeltaRaModalMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object PriceDropModalFeed : TeltaRa2() {

    object PriceDropModalMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_NAK
        val SUCCESS_EVENT = UIEventMessageType.PRIZE_DROP_MODAL_CONTENT_SUCCESS
        val FAILURE_EVENT = UIEventMessageType.PRIZE_DROP_MODAL_CONTENT_FAILURE
    }

    class PriceDropModalCallback(private val downloadStatus: ServiceCallback) :
        NetworkCallback<TeltaRa2, FeedErrorResponse>() {
        override fun onSuccess(dataObject: TeltaRa2?) {
            downloadStatus.success(PriceDropModalMessages.SUCCESS_ACK, dataObject?.dataPayload)
        }

        override fun onFailure(dataObject: FeedErrorResponse?) {
            downloadStatus.failure(PriceDropModalMessages.FAILURE_NAK, dataObject?.dataPayload)
        }
    }

    fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
        DownloadTask.executeDownloadRequestGamingServices(PriceDropModalMessages.REQUEST, PriceDropModalCallback(downloadStatus), bundle)
    }

    fun sendRequestMessage() {
        // The check and then the add stop duplicate requests while one is outstanding.
        if (!HoldOffProvider.getInstance().isHeldOff(PriceDropModalMessages.REQUEST.toString())) {
            HoldOffProvider.getInstance().addInTransitHoldOff(PriceDropModalMessages.REQUEST.toString())
            FeedData.sendRequestMessage(PriceDropModalMessages.REQUEST)
        }
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        // The key is released before parsing, so it is freed even when no modal data is found.
        HoldOffProvider.getInstance().removeHoldOff(PriceDropModalMessages.REQUEST.toString())

        val modalData = FeedData.fromBundle(dataBundle) as TeltaRa2?

        modalData?.let {
            TeltaRaModalMessage.invoke(PriceDropModalMessages.SUCCESS_EVENT, it)
        }
    }

    fun sentFailureEvent(dataBundle: Bundle?) {
        HoldOffProvider.getInstance().removeHoldOff(PriceDropModalMessages.REQUEST.toString())
        // The bundle may be null and is passed through unchanged.
        ErrorHandler.handleRequestError(dataBundle, PriceDropModalMessages.FAILURE_EVENT)
    }
}

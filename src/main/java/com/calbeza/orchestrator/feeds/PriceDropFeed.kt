/*
 * Loads price drop banner content. sendRequestMessage posts REQUEST with no hold-off check, so
 * each call sends one; performDownload runs it through PriceDropCallback, which acks with the
 * parsed payload or naks with the error payload. sendSuccessEvent parses the bundle and publishes
 * SUCCESS_EVENT with the data, or NO_CONTENT_EVENT when parsing gives null. sentFailureEvent also
 * publishes NO_CONTENT_EVENT, so the banner sees a failed request the same way as an empty one.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import app.teltara.TeltaRa
import app.uievents3.TeltaRaBannerMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object PriceDropFeed : TeltaRa() {

    object PriceDropMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_PRICE_DROP_NAK
        val SUCCESS_EVENT = UIEventMessageType.PRIZE_DROP_BANNER_SUCCESS
        val NO_CONTENT_EVENT = UIEventMessageType.PRIZE_DROP_BANNER_NO_CONTENT
    }

    class PriceDropCallback(private val downloadStatus: ServiceCallback) :
        NetworkCallback<TeltaRa, FeedErrorResponse>() {
        override fun onSuccess(dataObject: TeltaRa?) {
            downloadStatus.success(PriceDropMessages.SUCCESS_ACK, dataObject?.dataPayload)
        }

        override fun onFailure(dataObject: FeedErrorResponse?) {
            downloadStatus.failure(PriceDropMessages.FAILURE_NAK, dataObject?.dataPayload)
        }
    }

    fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
        DownloadTask.executeDownloadRequestGamingServices(PriceDropMessages.REQUEST, PriceDropCallback(downloadStatus), bundle)
    }

    fun sendRequestMessage() {
        FeedData.sendRequestMessage(PriceDropMessages.REQUEST)
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        // A null from fromBundle goes to the no-content branch below.
        val responseData = FeedData.fromBundle(dataBundle) as TeltaRa?
        if (responseData != null) {
            TeltaRaBannerMessage.invoke(PriceDropMessages.SUCCESS_EVENT, responseData)
        } else {
            // The no-content event carries no data object.
            TeltaRaBannerMessage.invoke(PriceDropMessages.NO_CONTENT_EVENT)
        }
    }

    fun sentFailureEvent(dataBundle: Bundle) {
        // No error detail is passed on; failure is reported as no content.
        TeltaRaBannerMessage.invoke(PriceDropMessages.NO_CONTENT_EVENT)
    }
}

/*
 * Posts a successful prize-drop opt-in for one id. sendRequestMessage wraps the id in a JSON
 * bundle and sends the REQUEST service message. performDownload runs the network call, and
 * SuccessDownloadCallback reports SUCCESS_ACK or FAILURE_NAK to the supplied ServiceCallback. No
 * hold-off is used here, so every sendRequestMessage call sends a message.
 */
package com.calbeza.orchestrator.feeds.teltara

import android.os.Bundle
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson

object TeltaRaOptInSuccessFeed : BaseFeedData() {

    /**
     * Service types for the opt-in request and its two outcomes, plus the UI event type used for
     * this flow.
     */
    object SuccessMessageTypes {
        val REQUEST: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_OPT_IN_SUCCESS_REQ
        val SUCCESS_ACK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_OPT_IN_SUCCESS_ACK
        val FAILURE_NAK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_OPT_IN_SUCCESS_NAK
        val SUCCESS_EVENT: UIEventMessageType = UIEventMessageType.PRIZE_DROP_OPT_IN_SUCCESS
    }

    /**
     * The body is the Gson form of TeltaRaOptInRequestBody. For example, id 12 gives
     * {"prize_drop_id":12}, and CONTENT_TYPE marks it as JSON.
     */
    fun sendRequestMessage(teltaRaId: Int) {
        val dataBundle: Bundle = Bundle().apply {
            putString("CONTENT_BODY", Gson().toJson(
                TeltaRaOptInRequestBody(teltaRaId)
            ))
            putString("CONTENT_TYPE", "application/json")
        }

        FeedData.sendRequestMessage(SuccessMessageTypes.REQUEST, dataBundle)
    }


    fun sendSuccessEvent(dataBundle: Bundle) { }

    fun sendFailureEvent() { }

    /**
     * The caller's bundle becomes the request body, and the outcome reaches downloadStatus only
     * through SuccessDownloadCallback.
     */
    fun performDownload(dataBundle: Bundle, downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequestGamingServices(
            SuccessMessageTypes.REQUEST,
            SuccessDownloadCallback(downloadStatus),
            dataBundle
        )
    }

    /**
     * A failure sends FAILURE_NAK with the error's payload and a success sends SUCCESS_ACK with
     * the data's payload; each payload is null when the callback receives null.
     */
    class SuccessDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<BaseFeedData, FeedErrorResponse>() {
        override fun onFailure(error: FeedErrorResponse?) {
            downloadStatus.failure(SuccessMessageTypes.FAILURE_NAK, error?.dataPayload)
        }

        override fun onSuccess(data: BaseFeedData?) {
            downloadStatus.success(SuccessMessageTypes.SUCCESS_ACK, data?.dataPayload)
        }
    }
}

/*
 * The reality check details feed reuses RealityCheckData as its model and adds the service message
 * flow around it, guarded by HoldOffProvider so that a second request is skipped while one is held
 * off. sendRequestMessage registers an in-transit hold-off keyed by the REQUEST type's string
 * before sending, and performDownload runs the gaming-services download. sendSuccessEvent and
 * sendFailureEvent both remove that hold-off, and only the success path builds a
 * RealityCheckEventMessage.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.reality_check_dialog.RealityCheckData
import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

/**
 * Reality Check Details Api Data Model
 */
class RealityCheckDetailsFeed : RealityCheckData() {
    /**
     * Contains the [ServiceMessageType] for the feed
     */
    object RealityCheckMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_NAK
        val SUCCESS_EVENT = UIEventMessageType.REALITY_CHECK_DETAILS_API
    }

    companion object {
        class RealityCheckDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<RealityCheckDetailsFeed, FeedErrorResponse>() {
            override fun onSuccess(response: RealityCheckDetailsFeed) {
                downloadStatus.success(RealityCheckMessageTypes.SUCCESS_ACK, response.dataPayload)
            }

            /**
             * The error body is dropped, and only the NAK type reaches downloadStatus.
             */
            override fun onFailure(error: FeedErrorResponse?) {
                downloadStatus.failure(RealityCheckMessageTypes.FAILURE_NAK)
            }
        }

        fun sendRequestMessage() {
            HoldOffProvider.getInstance().apply {
                // Skips sending while a hold-off exists for this key, so repeated calls before a
                // response do not issue duplicate requests.
                if (!isHeldOff(RealityCheckMessageTypes.REQUEST.toString())) {
                    addInTransitHoldOff(RealityCheckMessageTypes.REQUEST.toString())
                    FeedData.sendRequestMessage(RealityCheckMessageTypes.REQUEST)
                }
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().apply {
                // The hold-off is cleared first, so a new request can be sent even if the payload
                // below is missing or of another type.
                removeHoldOff(RealityCheckMessageTypes.REQUEST.toString())
                // The safe cast yields null when the "DataObject" entry is absent or not
                // RealityCheckData, and the message is then built with null.
                val realityCheckData = dataBundle.getParcelable<Parcelable>("DataObject") as? RealityCheckData
                RealityCheckEventMessage(RealityCheckMessageTypes.SUCCESS_EVENT,realityCheckData)
            }
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().apply {
                // The Bundle contents go unused; failure only releases the hold-off so the request
                // can be sent again.
                removeHoldOff(RealityCheckMessageTypes.REQUEST.toString())
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(RealityCheckMessageTypes.REQUEST, RealityCheckDownloadCallback(downloadStatus), bundle)
        }
    }
}

/*
 * Runs the free spins content request through a request, download and event cycle.
 * sendRequestMessage posts REQUEST only when its key is not held off, and marks it in transit;
 * performDownload fetches with FreeSpinsContentDeserializer registered for FreeSpinsResponse and
 * answers through FreeSpinsContentCallback with SUCCESS_ACK and the payload or with FAILURE_NAK.
 * sendSuccessEvent and sendFailureEvent both clear the hold-off so a later request can go out,
 * then publish the content to the UI or hand the bundle to ErrorHandler. All four hold-off calls
 * use REQUEST.toString() as the shared key.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import app.content.FreeSpinsContentDeserializer
import com.calbeza.component.components.free_spins.FreeSpinsMessage
import com.calbeza.component.components.free_spins.FreeSpinsResponse
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class FreeSpinsContentFeed : FreeSpinsResponse() {

    object FreeSpinsMessages {
        val REQUEST               = ServiceMessageType.FREESPINS_CONTENT_REQ
        val SUCCESS_ACK           = ServiceMessageType.FREESPINS_CONTENT_ACK
        val FAILURE_NAK           = ServiceMessageType.FREESPINS_CONTENT_NAK
        val SUCCESS_EVENT         = UIEventMessageType.FREESPINS_CONTENT_API
        /**
         * Failures reuse the success UI event type rather than having one of their own.
         */
        val FAILURE_EVENT         = SUCCESS_EVENT
    }

    companion object {

        class FreeSpinsContentCallback(private val downloadStatus: ServiceCallback) :
            NetworkCallback<FreeSpinsResponse, FeedErrorResponse>() {
            override fun onSuccess(dataObject: FreeSpinsResponse?) {
                // A null response still acks, with a null payload.
                downloadStatus.success(FreeSpinsMessages.SUCCESS_ACK, dataObject?.dataPayload)
            }

            /**
             * Cancellation sends neither an ack nor a nak.
             */
            override fun onCancelled() { }

            override fun onFailure(dataObject: FeedErrorResponse?) {
                // Unlike the other feeds, the error payload is not forwarded with the nak.
                downloadStatus.failure(FreeSpinsMessages.FAILURE_NAK)
            }
        }

        fun performDownload(parameters: Bundle, downloadStatus: ServiceCallback) {
            // Maps the expected response class to the deserializer that DownloadTask should use
            // for it.
            val deserializerMap: MutableMap<Class<*>, Any?> = HashMap()
            deserializerMap[FreeSpinsResponse::class.java] = FreeSpinsContentDeserializer()

            DownloadTask.executeDownloadRequestGamingServices(FreeSpinsMessages.REQUEST, FreeSpinsContentCallback(downloadStatus), parameters, deserializerMap)
        }

        fun sendRequestMessage() {
            // The check and the add together keep a second request from being posted while one is
            // in transit.
            if (!HoldOffProvider.getInstance().isHeldOff(FreeSpinsMessages.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(FreeSpinsMessages.REQUEST.toString())
                FeedData.sendRequestMessage(FreeSpinsMessages.REQUEST)
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // The hold-off is cleared before the data is read, so the key is released even when no
            // content comes back.
            HoldOffProvider.getInstance().removeHoldOff(FreeSpinsMessages.REQUEST.toString())
            val parcelable = dataBundle.getParcelable<Parcelable>("DataObject")
            // as? yields null when the bundle has no "DataObject" or it is not a
            // FreeSpinsContentFeed, and that null is still published.
            val responseData = parcelable as? FreeSpinsContentFeed
            FreeSpinsMessage.invoke(FreeSpinsMessages.SUCCESS_EVENT, responseData)
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(FreeSpinsMessages.REQUEST.toString())
            // No UI event type is passed here, unlike in the modal feed.
            ErrorHandler.handleRequestError(dataBundle, null)
        }
    }
}

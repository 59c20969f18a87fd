/*
 * Posts a session-end request and carries an optional result receiver through every stage, so the
 * caller learns whether the session end went through. The receiver is stored in the request bundle
 * under RESULT_RECEIVER_KEY and read back from that bundle for the download callback. The callback
 * re-attaches it to the ACK or NAK payload, so the success or failure handler can call onComplete
 * with true or false. A hold-off keyed by the request type's string blocks a new request until one
 * of those handlers removes it.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.slots.SessionDataPayload
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class SessionEndResponse : SessionDataPayload() {

    companion object {
        fun sendRequestMessage(success: ResultReceiverWithSuccess?) {
            if (!HoldOffProvider.getInstance().isHeldOff(Constants.REQUEST.toString())) {

                val argumentsBundle = Bundle()
                // With a null receiver the bundle stays empty, and the later handlers find nothing
                // to notify.
                success?.let {
                    argumentsBundle.putParcelable(Constants.RESULT_RECEIVER_KEY, it)
                }

                // The hold-off is registered before the send, so a repeat call made during the
                // send is skipped.
                HoldOffProvider.getInstance().addInTransitHoldOff(Constants.REQUEST.toString())
                FeedData.sendRequestMessage(Constants.REQUEST, argumentsBundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            // This is null when the request had no receiver; the callback is still built, and it
            // guards each use of the receiver.
            val resultReceiver =  bundle.getParcelable<ResultReceiverWithSuccess>(Constants.RESULT_RECEIVER_KEY)

            DownloadTask.executeDownloadRequestGamingServices(Constants.REQUEST, SessionEndCallback(resultReceiver,downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Constants.REQUEST.toString())
            // The UI event goes out before the receiver is notified; a missing or differently
            // typed "DataObject" reaches SessionUIEventMessage as null.
            SessionUIEventMessage.invoke(Constants.SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? SessionDataPayload)
            val receiver = dataBundle.getParcelable<ResultReceiverWithSuccess>(Constants.RESULT_RECEIVER_KEY)
            receiver?.onComplete(true)
        }

        fun sendFailureEvent(bundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(Constants.REQUEST.toString())
            // Error handling runs even when the bundle is null, and it runs before the receiver
            // hears false.
            ErrorHandler.handleRequestError(bundle, Constants.NETWORK_REQUEST_FAILURE)
            bundle?.let {
                val receiver = it.getParcelable<ResultReceiverWithSuccess>(Constants.RESULT_RECEIVER_KEY)
                receiver?.onComplete(false)
            }
        }
    }

    /**
     * Keeps the caller's receiver so it can be put into whichever payload the download produces.
     */
    class SessionEndCallback : NetworkCallback<SessionEndResponse, FeedErrorResponse> {

        private var resultReceiver: ResultReceiverWithSuccess?
        private var downloadStatus: ServiceCallback

        constructor(resultReceiver: ResultReceiverWithSuccess?, downloadStatus: ServiceCallback) {
            this.resultReceiver = resultReceiver
            this.downloadStatus = downloadStatus
        }

        override fun onFailure(error: FeedErrorResponse?) {
            // A non-null error forwards its payload and returns; otherwise the NAK carries a
            // payload only when there is a receiver to carry.
            error?.let {
                // Example: an error with a null dataPayload and a receiver present gives a fresh
                // Bundle holding just the receiver; with no receiver either, the payload is null
                // and the NAK carries nothing.
                val payload = it.dataPayload ?: resultReceiver?.let { Bundle() }
                payload?.putParcelable(Constants.RESULT_RECEIVER_KEY, resultReceiver)
                downloadStatus.failure(Constants.FAILURE_NAK, payload)
                return
            }
            downloadStatus.failure(Constants.FAILURE_NAK, resultReceiver?.let { r -> Bundle().apply { putParcelable(Constants.RESULT_RECEIVER_KEY, r) } })

        }


        override fun onSuccess(response: SessionEndResponse?) {
            // Carry the caller's receiver along so the success event can notify it
            val bundle = response?.dataPayload ?: Bundle()
            bundle.putParcelable(Constants.RESULT_RECEIVER_KEY, resultReceiver)
            // A null response or a null payload still yields a bundle here, so the ACK is never
            // sent without one.
            downloadStatus.success(Constants.SUCCESS_ACK, bundle)
        }
    }

    object Constants {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_SESSION_END_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_SESSION_END_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_SESSION_END_NAK
        val SUCCESS_EVENT = UIEventMessageType.GAME_SESSION_END_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMING_SESSION_END_API

        /**
         * Every write and read of the receiver goes through this one key: in the request bundle,
         * in the ACK and NAK payloads, and in both handlers.
         */
        const val RESULT_RECEIVER_KEY = "RESULT_RECEIVER_KEY"
    }
}

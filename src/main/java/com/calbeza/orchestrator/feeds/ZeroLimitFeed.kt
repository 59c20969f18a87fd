/*
 * Asks whether the user has a zero limit set and returns the answer through a caller-supplied
 * BundleResultReceiver. sendRequestMessage puts the receiver in the request bundle under
 * RESULT_RECEIVER_KEY. performDownload takes it back out for ZeroLimitCallback, which reattaches
 * it to the result bundle before reporting. sendSuccessEvent and sendFailureEvent read the
 * receiver again and call onComplete with true or false. No hold-off is used, so repeated requests
 * are all sent.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object ZeroLimitFeed : BooleanResult() {

    object ZeroLimitMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_NAK

        /**
         * key for the resultReceiverData in the bundle
         */
        const val RESULT_RECEIVER_KEY = "RESULT_RECEIVER_KEY"
    }

    fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
        // The receiver is read as ResultReceiverWithSuccess, and it is null if the key is absent.
        // The request itself carries no bundle.
        DownloadTask.executeDownloadRequest(
            ZeroLimitMessageTypes.REQUEST,
            ZeroLimitCallback(
                bundle.getParcelable(ZeroLimitMessageTypes.RESULT_RECEIVER_KEY),
                downloadStatus
            )
        )
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        // If the bundle holds no receiver, the result is dropped silently.
        dataBundle.getParcelable<BundleResultReceiver>(ZeroLimitMessageTypes.RESULT_RECEIVER_KEY)
            ?.onComplete(true, dataBundle)
    }

    fun sendFailureEvent(bundle: Bundle?) {
        bundle?.getParcelable<BundleResultReceiver>(ZeroLimitMessageTypes.RESULT_RECEIVER_KEY)
            ?.onComplete(false, bundle)
    }

    fun sendRequestMessage(receiver: BundleResultReceiver) {
        val bundle = Bundle().apply {
            putParcelable(ZeroLimitMessageTypes.RESULT_RECEIVER_KEY, receiver)
        }
        FeedData.sendRequestMessage(ZeroLimitMessageTypes.REQUEST, bundle)
    }

    class ZeroLimitCallback(
        private val resultReceiver: ResultReceiverWithSuccess?,
        private val downloadStatus: ServiceCallback
    ) : TypedCallback<BooleanResult>() {

        override fun onFailure(result: BooleanResult?) {
            // The payload bundle is reused and modified when present; otherwise a new one is made,
            // so the receiver always travels with the result.
            val bundle = result?.dataPayload ?: Bundle()
            bundle.putParcelable(ZeroLimitMessageTypes.RESULT_RECEIVER_KEY, resultReceiver)
            // The NAK goes through downloadStatus.success, carrying the same payload-plus-receiver
            // bundle as onSuccess. Only the message type marks it as a failure.
            downloadStatus.success(ZeroLimitMessageTypes.FAILURE_NAK, bundle)
        }

        override fun onCancelled() {
            // not used
        }

        override fun onSuccess(result: BooleanResult?) {
            val bundle = result?.dataPayload ?: Bundle()
            bundle.putParcelable(ZeroLimitMessageTypes.RESULT_RECEIVER_KEY, resultReceiver)
            downloadStatus.success(ZeroLimitMessageTypes.SUCCESS_ACK, bundle)
        }
    }

}

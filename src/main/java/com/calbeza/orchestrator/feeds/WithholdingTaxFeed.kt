/*
 * Fetches the withholding tax status and returns the outcome to a caller-supplied
 * BundleResultReceiver rather than through a broadcast UI event. The receiver is put in the
 * request bundle under RESULT_RECEIVER_KEY. performDownload reads it from that bundle and adds it
 * to whichever payload the network call returns, and the event methods read it again to call
 * onComplete. Every step depends on the same key, so the receiver has to survive each bundle
 * handoff.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.component.feeds.FeedData

object WithholdingTaxFeed : TaxStatus() {

    fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
        // The receiver is read before the network call so both callbacks can put it back into the
        // new payload bundle.
        val resultReceiver: ResultReceiverWithSuccess? = bundle.getParcelable(WithholdingTaxMessages.RESULT_RECEIVER_KEY)
        DownloadTask.executeDownloadRequest(WithholdingTaxMessages.REQUEST, object : TypedCallback<TaxStatus>() {
            override fun onFailure(error: TaxStatus?) {
                val bundle = error?.dataPayload ?: Bundle()
                // The response's payload bundle does not come from the request bundle, so the
                // receiver is added to it again.
                bundle.putParcelable(WithholdingTaxMessages.RESULT_RECEIVER_KEY, resultReceiver)
                // The failure also goes through downloadStatus.success, with the FAILURE_NAK type,
                // so it is the type that marks the outcome.
                downloadStatus.success(WithholdingTaxMessages.FAILURE_NAK, bundle)
            }

            override fun onSuccess(data: TaxStatus?) {
                val bundle = data?.dataPayload ?: Bundle()
                bundle.putParcelable(WithholdingTaxMessages.RESULT_RECEIVER_KEY, resultReceiver)
                downloadStatus.success(WithholdingTaxMessages.SUCCESS_ACK, bundle)
            }

            override fun onCancelled() {

            }
        })
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        val resultReceiver: BundleResultReceiver? = dataBundle.getParcelable(WithholdingTaxMessages.RESULT_RECEIVER_KEY)
        // The receiver gets true and the full bundle, which still holds the receiver under its
        // key. If no receiver is found, nothing happens.
        resultReceiver?.onComplete(true, dataBundle)
    }

    fun sendFailureEvent(dataBundle: Bundle?) {
        // A null bundle means there is no receiver to tell, so the failure is not reported.
        if(dataBundle != null){
            val resultReceiver: BundleResultReceiver? = dataBundle.getParcelable(WithholdingTaxMessages.RESULT_RECEIVER_KEY)
            resultReceiver?.onComplete(false, dataBundle)
        }
    }

    fun sendRequestMessage(receiver: BundleResultReceiver) {
        val dataBundle = Bundle()
        dataBundle.putParcelable(WithholdingTaxMessages.RESULT_RECEIVER_KEY, receiver)
        // There is no hold-off check here, so each call posts a new request with its own receiver.
        FeedData.sendRequestMessage(WithholdingTaxMessages.REQUEST, dataBundle)
    }

    internal object WithholdingTaxMessages {

        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_WITHHOLDING_TAX_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_WITHHOLDING_TAX_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_WITHHOLDING_TAX_NAK
        /**
         * The key must match across sendRequestMessage, performDownload and both event methods, or
         * the receiver is lost and onComplete is never called.
         */
        const val RESULT_RECEIVER_KEY = "RESULT_RECEIVER_KEY"

        val SUCCESS_EVENT = UIEventMessageType.WITHHOLDING_TAX_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_WITHHOLDING_TAX_API
    }
}

/*
 * Fetches user details and carries a caller's BundleResultReceiver through the whole round trip.
 * sendRequestMessage puts the receiver into the request bundle under RESULT_RECEIVER_KEY and sends
 * it only when the REQUEST key is not held off, adding that hold-off first. performDownload reads
 * the receiver back from the bundle it is given and attaches it to whichever bundle the network
 * callback produces, so the ACK or NAK carries it too. The success and failure event methods
 * remove the hold-off and publish the response bundle as a GenericUiEvent of the matching type.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.feeds.UserDetailsData
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.GenericUiEvent

class UserDetailsFeed : UserDetailsData() {

    object UserDetailsMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_USER_DETAILS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_USER_DETAILS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_USER_DETAILS_NAK
        val SUCCESS_EVENT = UIEventMessageType.USER_DETAILS_API
        val FAILURE_EVENT = UIEventMessageType.USER_DETAILS_API_FAILURE

        /**
         * Bundle key for the receiver in the request bundle and in both the ACK and NAK bundles,
         * so every reader and writer must use this same string.
         */
        const val RESULT_RECEIVER_KEY = "RESULT_RECEIVER_KEY"
    }

    companion object {
        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            // Read once up front so both callback branches can attach it; if the key is absent
            // this is null, and null is what gets put back.
            val resultReceiver = bundle.getParcelable<BundleResultReceiver>(UserDetailsMessageTypes.RESULT_RECEIVER_KEY)
            DownloadTask.executeDownloadRequestGamingServices(
                UserDetailsMessageTypes.REQUEST,
                object : NetworkCallback<UserDetailsData, FeedErrorResponse>() {
                    override fun onFailure(error: FeedErrorResponse?) {
                        // A null error or payload falls back to an empty Bundle, so the NAK always
                        // gets a bundle; a non-null payload is modified in place to add the
                        // receiver.
                        val response = error?.dataPayload ?: Bundle()
                        response.putParcelable(UserDetailsMessageTypes.RESULT_RECEIVER_KEY, resultReceiver)
                        downloadStatus.failure(UserDetailsMessageTypes.FAILURE_NAK, response)
                    }

                    override fun onSuccess(data: UserDetailsData?) {
                        // Same fallback as onFailure: the payload bundle gets the receiver added
                        // in place, or a new one is made when the data or its payload is null.
                        val response = data?.dataPayload ?: Bundle()
                        response.putParcelable(UserDetailsMessageTypes.RESULT_RECEIVER_KEY, resultReceiver)
                        downloadStatus.success(UserDetailsMessageTypes.SUCCESS_ACK, response)
                    }
                })
        }

        fun sendRequestMessage(resultReceiver: BundleResultReceiver) {
            val holdOffProvider = HoldOffProvider.getInstance()
            if (!holdOffProvider.isHeldOff(UserDetailsMessageTypes.REQUEST.toString())) {
                // Added before the send, so the key is recorded while the request is in flight;
                // the two event methods below remove it.
                holdOffProvider.addInTransitHoldOff(UserDetailsMessageTypes.REQUEST.toString())
                val feedDataBundle = Bundle().apply {
                    putParcelable(UserDetailsMessageTypes.RESULT_RECEIVER_KEY, resultReceiver)
                }
                FeedData.sendRequestMessage(UserDetailsMessageTypes.REQUEST, feedDataBundle)
            }
        }

        fun sendSuccessEvent(response: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(UserDetailsMessageTypes.REQUEST.toString())
            // The whole bundle, including the receiver if present, is passed as the event's data.
            GenericUiEvent(UserDetailsMessageTypes.SUCCESS_EVENT, response)
        }

        fun sendFailureEvent(response: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(UserDetailsMessageTypes.REQUEST.toString())
            // Mirrors sendSuccessEvent, differing only in the UI event type.
            GenericUiEvent(UserDetailsMessageTypes.FAILURE_EVENT, response)
        }
    }
}

/*
 * Fetches the user's account balances and carries a caller-supplied ResultReceiverWithSuccess
 * through the whole round trip. sendRequestMessage stores the receiver in the request bundle and
 * posts REQUEST, but only when no hold-off on REQUEST.toString() is active. performDownload takes
 * the receiver back out and hands it to UserBalancesCallback, which puts it into the ACK or NAK
 * payload. sendSuccessEvent and sendFailureEvent clear the hold-off and pass that payload on in a
 * GenericUiEvent, so the receiver reaches the event either way.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.AccountBalance
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.interfaces.ResultReceiverWithSuccess
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.GenericUiEvent

class UserBalancesFeed: AccountBalance() {

    /**
     * RESULT_RECEIVER_KEY is used in both the request bundle and the callback payloads, so the
     * receiver sits under the same key at every step.
     */
    object UserBalancesMessages {
        const val RESULT_RECEIVER_KEY = "RESULT_RECEIVER_KEY"

        val REQUEST =
            ServiceMessageType.SERVICE_EVENT_GET_USER_BALANCES_REQ
        val SUCCESS_ACK =
            ServiceMessageType.SERVICE_EVENT_GET_USER_BALANCES_ACK
        val FAILURE_NAK =
            ServiceMessageType.SERVICE_EVENT_GET_USER_BALANCES_NAK
        val SUCCESS_EVENT =
            UIEventMessageType.USER_BALANCES_API
        val FAILURE_EVENT =
            UIEventMessageType.USER_BALANCES_API_FAILURE
    }

    companion object {

        fun sendRequestMessage(receiver: ResultReceiverWithSuccess) {
            val holdOffProvider = HoldOffProvider.getInstance()

            // While a request is in flight, further calls are dropped, and their receivers never
            // reach any payload.
            if (!holdOffProvider.isHeldOff(UserBalancesMessages.REQUEST.toString())) {
                holdOffProvider.addInTransitHoldOff(UserBalancesMessages.REQUEST.toString())

                val dataBundle = Bundle()
                // Storing the receiver as a Parcelable lets it travel in the bundle from the
                // sender to performDownload.
                dataBundle.putParcelable(UserBalancesMessages.RESULT_RECEIVER_KEY, receiver)

                FeedData.sendRequestMessage(UserBalancesMessages.REQUEST, dataBundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            // This is null when the bundle lacks the key; the callback accepts a null receiver and
            // stores null in the payload.
            val resultReceiver = bundle.getParcelable<ResultReceiverWithSuccess>(UserBalancesMessages.RESULT_RECEIVER_KEY)
            // Only the message type and callback go to the gaming-services download; the rest of
            // the bundle is not passed on.
            DownloadTask.executeDownloadRequestGamingServices(
                UserBalancesMessages.REQUEST,
                UserBalancesCallback(resultReceiver, downloadStatus)
            )
        }

        fun sendSuccessEvent(response: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(UserBalancesMessages.REQUEST.toString())
            GenericUiEvent(UserBalancesMessages.SUCCESS_EVENT, response)
        }

        fun sendFailureEvent(response: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(UserBalancesMessages.REQUEST.toString())
            GenericUiEvent(UserBalancesMessages.FAILURE_EVENT, response)
        }

        class UserBalancesCallback(
            private val resultReceiver: ResultReceiverWithSuccess?,
            private val downloadStatus: ServiceCallback
        ) : NetworkCallback<AccountBalance, FeedErrorResponse>() {

            override fun onSuccess(response: AccountBalance?) {
                // An empty Bundle is used when there is no response, so the receiver still has a
                // place to go.
                val payload = response?.dataPayload ?: Bundle()
                payload.putParcelable(UserBalancesMessages.RESULT_RECEIVER_KEY, resultReceiver)
                downloadStatus.success(UserBalancesMessages.SUCCESS_ACK, payload)
            }

            override fun onFailure(response: FeedErrorResponse?) {
                // Failure mirrors success: the receiver is attached to the error payload, or to an
                // empty Bundle when the error response is null.
                val payload = response?.dataPayload ?: Bundle()
                payload.putParcelable(UserBalancesMessages.RESULT_RECEIVER_KEY, resultReceiver)
                downloadStatus.failure(UserBalancesMessages.FAILURE_NAK, payload)
            }
        }
    }
}

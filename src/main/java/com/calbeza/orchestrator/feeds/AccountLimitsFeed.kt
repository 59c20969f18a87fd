/*
 * Fetches the account limit poller data. sendRequestMessage posts the request message, subject to
 * a hold-off check. performDownload runs the download with a callback that forwards either an ACK
 * or a NAK, plus the payload, to the given ServiceCallback. sendSuccessEvent turns a result bundle
 * into an AccountLimitsEvent. The singleton itself extends the imported AccountLimitsFeed data
 * type, aliased as AccountLimitsData.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import app.accountlimits.AccountLimitsFeed as AccountLimitsData
import app.accountlimits.AccountLimitsEvent

object AccountLimitsFeed : AccountLimitsData() {

    /**
     * The hold-off key is the request type's string form. It is registered before the message goes
     * out, so a repeat call while that key is held off sends nothing.
     */
    fun sendRequestMessage() {
        if (!HoldOffProvider.getInstance().isHeldOff(AccountLimitsMessageTypes.REQUEST.toString())) {
            HoldOffProvider.getInstance().addInTransitHoldOff(AccountLimitsMessageTypes.REQUEST.toString())
            FeedData.sendRequestMessage(AccountLimitsMessageTypes.REQUEST)
        }
    }

    fun performDownload(downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequest(AccountLimitsMessageTypes.REQUEST, AccountLimitsCallback(downloadStatus))
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        // The constructed event is neither stored nor returned, and the bundle is passed through
        // unchanged.
        AccountLimitsEvent(UIEventMessageType.ACCOUNT_LIMITS_POLL_DATA, dataBundle)
    }

    fun sendFailureEvent(bundle: Bundle?) {
        //No failure event is sent for this feed
    }

    class AccountLimitsCallback(private val downloadStatus: ServiceCallback) :
        TypedCallback<AccountLimitsData?>() {

        override fun onSuccess(feed: AccountLimitsData?) {
            // A null feed still reports success, with a null payload.
            downloadStatus.success(AccountLimitsMessageTypes.SUCCESS_ACK, feed?.dataPayload)
        }

        override fun onFailure(feed: AccountLimitsData?) {
            downloadStatus.failure(AccountLimitsMessageTypes.FAILURE_NAK, feed?.dataPayload)
        }

        override fun onCancelled() {
            //Do nothing
        }
    }

    object AccountLimitsMessageTypes {

        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_NAK
    }
}

/*
 * Posts a list of account-limit ids as a JSON request and turns the download result into service
 * acknowledgements. sendRequestMessage puts the serialized ids and a JSON content type in a Bundle
 * and posts it under the REQUEST message type. performDownload later runs the network call for
 * that same type with a caller-supplied Bundle, and the private callback reports SUCCESS_ACK or
 * FAILURE_NAK with the feed's dataPayload. No hold-off is checked or set, so every call to
 * sendRequestMessage posts a new message.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import app.accountlimits.AccountLimitsUbiids
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Parcelize
object AccountLimitNotificationCompleteFeed : BaseFeedData(), Parcelable {

    /**
     * Forwards both outcomes to the ServiceCallback given at construction; a null feed still
     * reports, with a null payload.
     */
    private class AccountLimitNotificationCompleteCallback(private val downloadStatus: ServiceCallback) :
        TypedCallback<AccountLimitNotificationCompleteFeed>() {

        override fun onCancelled() {
        }
        override fun onSuccess(feed: AccountLimitNotificationCompleteFeed?) {
            downloadStatus.success(AccountLimitNotificationCompleteTypes.SUCCESS_ACK, feed?.dataPayload)
        }
        override fun onFailure(feed: AccountLimitNotificationCompleteFeed?) {
            downloadStatus.failure(AccountLimitNotificationCompleteTypes.FAILURE_NAK, feed?.dataPayload)
        }
    }

    object AccountLimitNotificationCompleteTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_NAK
    }

    fun sendRequestMessage(vararg ubiids: Int) {
        val dataBundle = Bundle()

        val ubiidRequest = AccountLimitsUbiids()
        // The vararg becomes a list, so sendRequestMessage(4, 7) sends ids 4 and 7, and a call
        // with no ids still sends a request, with an empty list.
        ubiidRequest.ubiidList = ubiids.asList()

        val body = Gson().toJson(ubiidRequest)
        dataBundle.putString("CONTENT_BODY", body)

        dataBundle.putString("CONTENT_TYPE", "application/json")

        // This only posts the service message; the network call itself happens in performDownload.
        FeedData.sendRequestMessage(AccountLimitNotificationCompleteTypes.REQUEST, dataBundle)
    }

    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        DownloadTask.executeDownloadRequest(
            AccountLimitNotificationCompleteTypes.REQUEST,
            AccountLimitNotificationCompleteFeed.AccountLimitNotificationCompleteCallback(downloadStatus),
            dataBundle)
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
    }

    fun sendFailureEvent(bundle: Bundle?) {
    }

}

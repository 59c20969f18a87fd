/*
 * Builds a JSON request from account-limit ids and reports the download result back as service
 * messages. sendRequestMessage stores the body and its content type in a Bundle and posts it under
 * the REQUEST type. performDownload, called with a ServiceCallback and a Bundle, downloads for
 * that same type, and its private callback sends SUCCESS_ACK or FAILURE_NAK with the feed's
 * dataPayload, or with null when no feed came back. Nothing here guards against repeated requests.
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
object AccountLimitNotificationSeenFeed : BaseFeedData(), Parcelable {

    /**
     * Each callback is bound to one ServiceCallback, and each outcome maps to one ack or nak on
     * it.
     */
    private class AccountLimitNotificationSeenCallback(private val downloadStatus: ServiceCallback) :
        TypedCallback<AccountLimitNotificationSeenFeed>() {

        override fun onCancelled() {
        }
        override fun onSuccess(feed: AccountLimitNotificationSeenFeed?) {
            downloadStatus.success(AccountLimitNotificationSeenTypes.SUCCESS_ACK, feed?.dataPayload)
        }
        override fun onFailure(feed: AccountLimitNotificationSeenFeed?) {
            downloadStatus.failure(AccountLimitNotificationSeenTypes.FAILURE_NAK, feed?.dataPayload)
        }
    }

    object AccountLimitNotificationSeenTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_NAK
    }

    fun sendRequestMessage(vararg ubiids: Int) {
        val dataBundle = Bundle()

        val ubiidRequest = AccountLimitsUbiids()
        // asList wraps the IntArray, so an empty vararg yields an empty id list, not a skipped
        // request.
        ubiidRequest.ubiidList = ubiids.asList()

        val body = Gson().toJson(ubiidRequest)
        dataBundle.putString("CONTENT_BODY", body)

        dataBundle.putString("CONTENT_TYPE", "application/json")

        FeedData.sendRequestMessage(AccountLimitNotificationSeenTypes.REQUEST, dataBundle)
    }

    /**
     * A fresh callback is built per download, so separate downloads each report to their own
     * ServiceCallback.
     */
    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        DownloadTask.executeDownloadRequest(
            AccountLimitNotificationSeenTypes.REQUEST,
            AccountLimitNotificationSeenFeed.AccountLimitNotificationSeenCallback(downloadStatus),
            dataBundle)
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
    }

    fun sendFailureEvent(bundle: Bundle?) {
    }

}

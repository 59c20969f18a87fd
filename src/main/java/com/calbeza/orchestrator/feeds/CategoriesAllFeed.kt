/*
 * Fetches the full list of game categories through a request and reply cycle and reports the
 * outcome to the UI. sendRequestMessage sends the REQUEST message and marks it in transit in
 * HoldOffProvider, keyed by the request type's string form. performDownload runs the network call,
 * and its callback turns the result into SUCCESS_ACK or FAILURE_NAK on the supplied
 * ServiceCallback. sendSuccessEvent or sendFailureEvent then clears that hold-off and raises the
 * matching UI event, and while the key stays held, further sendRequestMessage calls send nothing.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.categories.GameCategories
import com.calbeza.component.components.categories.UIEventMessageWrapper
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object CategoriesAllFeed: BaseFeedData() {

    /**
     * Groups the one service request with its two service replies and two UI events, so every
     * method below works from the same set of messages.
     */
    object CategoriesAllMessages {
        val REQUEST: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_CATEGORIES_ALL_REQ
        val SUCCESS_ACK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_CATEGORIES_ALL_ACK
        val FAILURE_NAK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_CATEGORIES_ALL_NAK
        val SUCCESS_EVENT: UIEventMessageType = UIEventMessageType.CATEGORIES_ALL_FEED_API
        val FAILURE_EVENT: UIEventMessageType = UIEventMessageType.CATEGORIES_ALL_FEED_API_FAILURE
    }

    fun performDownload(downloadStatus: ServiceCallback) {
        val callback = CategoriesAllDownloadCallback(downloadStatus)
        DownloadTask.executeDownloadRequestGamingServices(CategoriesAllMessages.REQUEST, callback)
    }

    fun sendRequestMessage() {
        // Duplicate guard: if a categories request is already held off, the call returns without
        // sending anything.
        if (!HoldOffProvider.getInstance().isHeldOff(CategoriesAllMessages.REQUEST.toString())) {
            HoldOffProvider.getInstance().addInTransitHoldOff(CategoriesAllMessages.REQUEST.toString())
            FeedData.sendRequestMessage(CategoriesAllMessages.REQUEST)
        }
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(CategoriesAllMessages.REQUEST.toString())
        // The cast is to a nullable type, so if the bundle yields null, feed stays null, the
        // timestamp is skipped and the UI event carries null.
        val feed: GameCategories? = FeedData.fromBundle(dataBundle) as GameCategories?
        feed?.lastFetchedTime = System.currentTimeMillis()
        UIEventMessageWrapper.invoke(CategoriesAllMessages.SUCCESS_EVENT, feed)
    }

    fun sendFailureEvent() {
        HoldOffProvider.getInstance().removeHoldOff(CategoriesAllMessages.REQUEST.toString())
        UIEventMessageWrapper.invoke(CategoriesAllMessages.FAILURE_EVENT, null)
    }

    class CategoriesAllDownloadCallback(private val downloadStatus: ServiceCallback) :
        NetworkCallback<GameCategories, FeedErrorResponse>() {
        override fun onFailure(response: FeedErrorResponse?) {
            downloadStatus.failure(CategoriesAllMessages.FAILURE_NAK)
        }

        override fun onSuccess(response: GameCategories?) {
            // A null response is still reported as a success, with a null payload, rather than as
            // a failure.
            downloadStatus.success(CategoriesAllMessages.SUCCESS_ACK, response?.dataPayload)
        }
    }
}

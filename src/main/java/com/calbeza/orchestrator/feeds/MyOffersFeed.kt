/*
 * Loads the member's offers tab data and carries one flag, whether claimed offers should be
 * updated, through the whole round trip. sendRequestMessage puts the flag in a Bundle under
 * UPDATE_CLAIMED_KEY and sends the request. performDownload passes the same bundle to the
 * download, and its callback copies the flag into the response payload, so sendSuccessEvent can
 * read it back and set it on the parsed MyOffersTabData. A hold-off keyed by the request type's
 * string blocks repeat requests until a success or failure event clears it.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.members_menu.myoffers_tab.MembersMenuMessage
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabContent
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object MyOffersFeed: MyOffersTabContent() {

    object MyOffersMessages {
        val REQUEST: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_OFFERS_REQ
        val SUCCESS_ACK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_OFFERS_ACK
        val FAILURE_NAK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_OFFERS_NAK
        val SUCCESS_EVENT: UIEventMessageType = UIEventMessageType.MY_OFFERS_TAB_DATA_FEED_UPDATED
        val FAILURE_EVENT: UIEventMessageType = UIEventMessageType.MY_OFFERS_TAB_DATA_FEED_NOT_UPDATED
    }

    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        val callback = MyOffersDownloadCallback(dataBundle, downloadStatus)
        DownloadTask.executeDownloadRequestGamingServices(MyOffersMessages.REQUEST, callback, dataBundle)
    }

    fun sendRequestMessage(shouldUpdateClaimed: Boolean) {
        if (!HoldOffProvider.getInstance().isHeldOff(MyOffersMessages.REQUEST.toString())) {
            val dataBundle = Bundle()
            // This key must match the one read in MyOffersDownloadCallback.onSuccess and
            // sendSuccessEvent, because Bundle.getBoolean returns false for a missing key.
            dataBundle.putBoolean("UPDATE_CLAIMED_KEY", shouldUpdateClaimed)
            HoldOffProvider.getInstance().addInTransitHoldOff(MyOffersMessages.REQUEST.toString())
            FeedData.sendRequestMessage(MyOffersMessages.REQUEST, dataBundle)
        }
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        // Reads the parsed tab data stored under "DataObject". If it is absent, data is null and
        // the flag assignment is skipped, but both UI events still fire.
        val data = dataBundle.getParcelable<MyOffersTabData>("DataObject")
        data?.shouldUpdateClaimed = dataBundle.getBoolean("UPDATE_CLAIMED_KEY")
        HoldOffProvider.getInstance().removeHoldOff(MyOffersMessages.REQUEST.toString())
        MembersMenuMessage.invoke(MyOffersMessages.SUCCESS_EVENT, data)
        // A second event tells listeners that the available-offer count was updated; it carries no
        // data.
        MembersMenuMessage.invoke<Any?>(UIEventMessageType.MY_OFFERS_TAB_AVAILABLE_COUNT_FEED_UPDATED)
    }

    fun sendFailureEvent() {
        HoldOffProvider.getInstance().removeHoldOff(MyOffersMessages.REQUEST.toString())
        MembersMenuMessage.invoke(MyOffersMessages.FAILURE_EVENT, null)
    }

    class MyOffersDownloadCallback(private val dataBundle: Bundle, private val downloadStatus: ServiceCallback) :
        NetworkCallback<MyOffersTabContent, FeedErrorResponse>() {
        override fun onSuccess(response: MyOffersTabContent) {
            val responseBundle = response.dataPayload
            // Copies the request-time flag into the response bundle, so the flag travels with the
            // payload to the success path.
            responseBundle.putBoolean("UPDATE_CLAIMED_KEY", dataBundle.getBoolean("UPDATE_CLAIMED_KEY"))
            downloadStatus.success(MyOffersMessages.SUCCESS_ACK, responseBundle)
        }

        override fun onFailure(response: FeedErrorResponse?) {
            // The error payload is passed on as it is, without the flag, and is null when no error
            // response was given.
            downloadStatus.failure(MyOffersMessages.FAILURE_NAK, response?.dataPayload)
        }
    }
}

/*
 * Posts an offer claim and sends the result back to the UI action that started it.
 * sendRequestMessage serializes the request to JSON and stores the UI action as the ACTION_TYPE
 * int. performDownload passes that bundle both to DownloadTask and to OfferClaimCallback. The
 * callback copies ACTION_TYPE into a fresh bundle for the ACK or NAK. sendSuccessEvent and
 * sendFailureEvent clear the hold-off key, read ACTION_TYPE back and choose the UI message from
 * it.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.members_menu.BundleEventMessage
import com.calbeza.component.components.offers.OfferActionRequestData
import com.calbeza.component.components.offers.UIEventMessageWrapper
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson

object OfferClaimFeed: BaseFeedData() {

    object OfferClaimMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_OFFER_CLAIM_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_CLAIM_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_CLAIM_NAK
    }

    /**
     * dataBundle serves two roles: it is the request body for the download, and it is the source
     * of ACTION_TYPE for the callback.
     */
    fun performDownload(dataBundle: Bundle, downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequestGamingServices(OfferClaimMessageTypes.REQUEST, OfferClaimCallback(downloadStatus, dataBundle), dataBundle)
    }

    fun sendRequestMessage(offerActionRequestData: OfferActionRequestData, type: UIEventMessageType) {
        val jsonContent = Gson().toJson(offerActionRequestData)
        val bundle = Bundle().apply {
            putString("CONTENT_BODY",jsonContent)
            putString("CONTENT_TYPE","application/json")
            // The enum's int value is stored, because a Bundle round trip keeps ints. For example,
            // CLAIM_ACTION_FROM_MY_OFFERS_TAB.value is later compared in sendFailureEvent.
            putInt("ACTION_TYPE", type.value)
        }
        // While the REQUEST key is held off, the request is skipped.
        if (!HoldOffProvider.getInstance().isHeldOff(OfferClaimMessageTypes.REQUEST.toString())) {
            FeedData.sendRequestMessage(OfferClaimMessageTypes.REQUEST, bundle)
        }
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(OfferClaimMessageTypes.REQUEST.toString())
        // getUIMessageType maps the stored int back to its message type, and true marks success. A
        // missing ACTION_TYPE reads as 0 through Bundle.getInt.
        UIEventMessageWrapper(UIEventMessageType.getUIMessageType(dataBundle.getInt("ACTION_TYPE")), true)
    }

    fun sendFailureEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(OfferClaimMessageTypes.REQUEST.toString())
        // A failed claim from the My Offers tab raises a members-dropdown removal request instead
        // of a wrapped failure.
        if (dataBundle.getInt("ACTION_TYPE") == UIEventMessageType.CLAIM_ACTION_FROM_MY_OFFERS_TAB.value) {
            BundleEventMessage(UIEventMessageType.MEMBERS_DROPDOWN_REMOVAL_REQUEST)
        } else {
            UIEventMessageWrapper(UIEventMessageType.getUIMessageType(dataBundle.getInt("ACTION_TYPE")), false)
        }
    }

    class OfferClaimCallback(private val downloadStatus: ServiceCallback, private val dataBundle: Bundle): NetworkCallback<BaseFeedData, FeedErrorResponse>(){

        override fun onFailure(error: FeedErrorResponse?) {
            // Only ACTION_TYPE is passed on. The error and any response data are not copied into
            // the bundle.
            val bundle = Bundle().apply {
                putInt("ACTION_TYPE", dataBundle.getInt("ACTION_TYPE"))
            }
            downloadStatus.failure(OfferClaimMessageTypes.FAILURE_NAK, bundle)
        }

        override fun onSuccess(data: BaseFeedData?) {
            val bundle = Bundle().apply {
                putInt("ACTION_TYPE", dataBundle.getInt("ACTION_TYPE"))
            }
            downloadStatus.success(OfferClaimMessageTypes.SUCCESS_ACK, bundle)
        }
    }

}

/*
 * Sends a "not interested" action for a pregame offer, identified by a promo token, and relays the
 * download outcome to a ServiceCallback as ACK or NAK. The feed is a singleton object. Its
 * Parcelable support writes one marker int and, when reading, returns the same instance.
 * sendRequestMessage builds the request bundle and performDownload runs it. No hold-off guards
 * against repeated requests here.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object OfferNotInterestedFeed : BaseFeedData(), Parcelable {
    object OfferNotInterestedMessages {
        val REQUEST =
            ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_REQ
        val SUCCESS_ACK =
            ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_ACK
        val FAILURE_NAK =
            ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_NAK
    }

    /**
     * Consumes the marker int written by writeToParcel so the parcel position stays aligned, then
     * returns the singleton rather than building a new object.
     */
    class OfferNotInterestedCreator : Parcelable.Creator<OfferNotInterestedFeed> {
        override fun createFromParcel(parcel: Parcel): OfferNotInterestedFeed {
            parcel.readInt()
            return OfferNotInterestedFeed
        }

        override fun newArray(size: Int): Array<OfferNotInterestedFeed?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This is the only data written, because the object holds no state to save.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<OfferNotInterestedFeed> =
        OfferNotInterestedCreator()

    private fun sendRequestMessage(dataBundle: Bundle?) {
        FeedData.sendRequestMessage(OfferNotInterestedMessages.REQUEST, dataBundle)
    }

    fun sendRequestMessage(promoToken: String?) {
        val requestMessageBundle = Bundle()
        // A null token is stored as a null string under "PROMO_TOKEN".
        requestMessageBundle.putString("PROMO_TOKEN", promoToken)

        sendRequestMessage(requestMessageBundle)
    }

    @JvmStatic
    fun performDownload(
        dataBundle: Bundle?,
        downloadStatus: ServiceCallback
    ) {
        DownloadTask.executeDownloadRequest(
            OfferNotInterestedMessages.REQUEST,
            object : TypedCallback<OfferNotInterestedFeed>() {
                override fun onSuccess(response: OfferNotInterestedFeed?) {
                    // Passes the response payload through unchanged, or null when there is no
                    // response.
                    downloadStatus.success(OfferNotInterestedMessages.SUCCESS_ACK, response?.dataPayload)
                }

                override fun onFailure(response: OfferNotInterestedFeed?) {
                    downloadStatus.failure(OfferNotInterestedMessages.FAILURE_NAK, response?.dataPayload)
                }

                override fun onCancelled() {
                }
            },
            dataBundle
        )
    }

    @JvmStatic
    fun sendSuccessEvent(dataBundle: Bundle?) {
    }

    @JvmStatic
    fun sendFailureEvent(dataBundle: Bundle?) {
    }
}

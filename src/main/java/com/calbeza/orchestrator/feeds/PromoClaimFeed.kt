/*
 * Claims a pregame offer and reports whether the claim succeeded as a single boolean UI event.
 * sendRequestMessage packs the promo token and a numeric promotion type into a bundle.
 * performDownload runs the request, and PromoClaimCallback reports ACK or NAK with the response
 * payload. sendSuccessEvent and sendFailureEvent both go through sendCallbackEvent, which decides
 * the claimed flag from the error code in the returned data, not from which path was taken.
 * Parcelable support writes one marker int and creates a fresh instance when reading.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.offers.CtaClaimUiEventMessage
import com.calbeza.component.components.offers.PromotionType
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class PromoClaimFeed : BaseFeedData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class PromoClaimCreator : Parcelable.Creator<PromoClaimFeed> {
        override fun createFromParcel(parcel: Parcel): PromoClaimFeed {
            // Reads back the marker int from writeToParcel; the new instance restores no other
            // state.
            parcel.readInt()
            return PromoClaimFeed()
        }
        override fun newArray(size: Int): Array<PromoClaimFeed?> {
            return arrayOfNulls(size)
        }
    }

    object PromoClaimMessages {
        val REQUEST =
            ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_REQ
        val SUCCESS_ACK =
            ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_ACK
        val FAILURE_NAK =
            ServiceMessageType.SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_NAK
    }

    companion object PromoClaimActions {
        @JvmField val CREATOR: Parcelable.Creator<PromoClaimFeed> =
            PromoClaimCreator()

        private fun sendRequestMessage(dataBundle: Bundle?) {
            FeedData.sendRequestMessage(PromoClaimMessages.REQUEST, dataBundle)
        }

        @JvmStatic
        fun sendRequestMessage(
            promoToken: String?,
            promotionType: PromotionType?
        ) {
            val requestMessageBundle = Bundle()
            requestMessageBundle.putString("PROMO_TOKEN", promoToken)
            // A null promotion type is sent as the type code of PromotionType.Unknown, so the
            // "PROMOTION_TYPE" key is always present.
            requestMessageBundle.putInt(
                "PROMOTION_TYPE",
                (promotionType ?: PromotionType.Unknown).type
            )

            sendRequestMessage(requestMessageBundle)
        }

        @JvmStatic
        fun performDownload(
            dataBundle: Bundle?,
            downloadStatus: ServiceCallback
        ) {
            DownloadTask.executeDownloadRequest(
                PromoClaimMessages.REQUEST,
                PromoClaimCallback(downloadStatus),
                dataBundle
            )
        }

        private fun sendCallbackEvent(dataBundle: Bundle?) {
            // Starts as not claimed, and any missing step below leaves it false.
            var isClaimed = false
            if (dataBundle != null) {
                val dataObject: BaseFeedData? = FeedData.fromBundle(dataBundle)
                if (dataObject != null) {
                    val errorDictionary = dataObject.errorDictionary
                    // Claimed only when an error dictionary exists and its code is 0; a missing
                    // dictionary counts as not claimed. Example: a NAK bundle whose data has
                    // errorCode 0 gives true, while an ACK without an error dictionary gives
                    // false.
                    if (errorDictionary != null && errorDictionary.errorCode == 0) {
                        isClaimed = true
                    }
                }
            }

            // The UI receives only the boolean, never the payload itself.
            CtaClaimUiEventMessage(UIEventMessageType.OFFER_CLAIMED_CALLBACK, isClaimed)
        }

        @JvmStatic
        fun sendSuccessEvent(dataBundle: Bundle?) {
            sendCallbackEvent(dataBundle)
        }

        @JvmStatic
        fun sendFailureEvent(dataBundle: Bundle?) {
            sendCallbackEvent(dataBundle)
        }

        class PromoClaimCallback(private val downloadStatus: ServiceCallback): TypedCallback<PromoClaimFeed>() {
            override fun onSuccess(response: PromoClaimFeed) {
                // Forwards the response payload as the ACK data that sendSuccessEvent later
                // inspects.
                downloadStatus.success(PromoClaimMessages.SUCCESS_ACK, response.dataPayload)
            }

            override fun onFailure(response: PromoClaimFeed?) {
                // The NAK payload may be null, which sendCallbackEvent treats as not claimed.
                downloadStatus.failure(PromoClaimMessages.FAILURE_NAK, response?.dataPayload)
            }

            override fun onCancelled() {
            }
        }
    }
}

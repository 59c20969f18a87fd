/*
 * Checks whether the user's country is allowed and shares the result with the UI through request,
 * download and event steps. sendRequestMessage posts the REQUEST message, and performDownload
 * makes the network call and reports an ACK or NAK type through the given ServiceCallback.
 * sendSuccessEvent and sendFailureEvent publish UI events. All three hold-off methods use the
 * REQUEST name as their key: the request method adds it, and both event methods remove it. The
 * response object itself also travels between components as a Parcelable.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.PerformantUiEventMessage
import com.google.gson.annotations.SerializedName

/**
 * The two fields map to the "result" and "performant_domain" keys through SerializedName; when the
 * class is built in code without arguments, the flag is false and the domain is null.
 */
class CountryAllowedResponse (
    @SerializedName("result")var isCountryAllowed: Boolean = false,
    @SerializedName("performant_domain") var performantDomain: String? = null
): BaseFeedData(),
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flag is written as an int (1 for true, 0 for false) and then the domain, and
     * createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isCountryAllowed == true) 1 else 0)
        parcel.writeString(performantDomain)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<com.calbeza.orchestrator.feeds.CountryAllowedResponse> =
            object : Parcelable.Creator<com.calbeza.orchestrator.feeds.CountryAllowedResponse> {
                override fun createFromParcel(parcel: Parcel): com.calbeza.orchestrator.feeds.CountryAllowedResponse {
                    // Any nonzero int becomes true, so a written 1 reads back as true. readString
                    // can return null, which restores a null domain.
                    return com.calbeza.orchestrator.feeds.CountryAllowedResponse(parcel.readInt() != 0, parcel.readString())
                }

                override fun newArray(size: Int): Array<com.calbeza.orchestrator.feeds.CountryAllowedResponse?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Cancels a pending download by its REQUEST key, so neither callback in performDownload
         * should then report for that request.
         */
        fun cancelAllCurrentRequests() {
            DownloadTask.cancelDownloadRequest(CountryAllowedMessages.REQUEST)
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(CountryAllowedMessages.REQUEST,
                object : NetworkCallback<CountryAllowedResponse, FeedErrorResponse>() {

                    override fun onFailure(error: FeedErrorResponse?) {
                        downloadStatus.failure(CountryAllowedMessages.FAILURE_NAK)
                    }

                    override fun onSuccess(data: CountryAllowedResponse?) {
                        // Only the response's dataPayload bundle is passed on, and it is null when
                        // no response object arrived.
                        downloadStatus.success(CountryAllowedMessages.SUCCESS_ACK, data?.dataPayload)
                    }
                })
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // The hold-off is cleared before the UI is told, so sendRequestMessage can send again
            // after this point.
            HoldOffProvider.getInstance().removeHoldOff(CountryAllowedMessages.REQUEST.toString())
            PerformantUiEventMessage.invoke(CountryAllowedMessages.SUCCESS_EVENT, FeedData.fromBundle<FeedData>(dataBundle))
        }

        fun sendFailureEvent() {
            HoldOffProvider.getInstance().removeHoldOff(CountryAllowedMessages.REQUEST.toString())
            PerformantUiEventMessage.invoke<Any?>(CountryAllowedMessages.FAILURE_EVENT)
        }

        fun sendRequestMessage() {
            // While the key is held, nothing is sent. The key is added before sending, so a second
            // call made before either event method runs is dropped.
            if (!HoldOffProvider.getInstance().isHeldOff(CountryAllowedMessages.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(CountryAllowedMessages.REQUEST.toString())
                FeedData.sendRequestMessage(CountryAllowedMessages.REQUEST)
            }
        }
    }

    internal object CountryAllowedMessages {

        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_COUNTRY_ALLOWED_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_COUNTRY_ALLOWED_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_COUNTRY_ALLOWED_NAK

        val SUCCESS_EVENT = UIEventMessageType.COUNTRY_ALLOWED_API
        val FAILURE_EVENT = UIEventMessageType.COUNTRY_ALLOWED_API_FAILURE
    }

}

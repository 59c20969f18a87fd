/*
 * Mars is a Parcelable feed model holding app and web URLs, with companion functions that wire it
 * into the service message flow. A request message is sent, and performDownload runs the download
 * with a callback that maps the result to the SUCCESS_ACK or FAILURE_NAK service type. The success
 * or failure handler then turns the result Bundle into a UI event or an error. Only appUrl and
 * webUrl are written to the parcel, in that order, and CREATOR reads them back in the same order.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage2
import com.google.gson.annotations.SerializedName

class Mars(
        @SerializedName("appurl")
        var appUrl: String? = null,
        @SerializedName("weburl")
        var webUrl: String? = null
) : BaseFeedData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appUrl)
        parcel.writeString(webUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class BundleKey {
        OFFER_ID
    }

    /**
     * Contains the [ServiceMessageType] for the feed
     */
    object MarsMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_MARS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_MARS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_MARS_NAK
        val SUCCESS_EVENT = UIEventMessageType.MARS_API
    }

    /**
     * Mars download execution callback
     */
    private class MarsDownloadCallback(private val downloadStatus: ServiceCallback) : TypedCallback<Mars>() {
        override fun onSuccess(data: Mars?) {
            // Passes the payload of the downloaded Mars with the acknowledgement type, or null
            // when no object came back.
            downloadStatus.success(MarsMessageTypes.SUCCESS_ACK, data?.dataPayload)
        }

        override fun onFailure(data: Mars?) {
            downloadStatus.failure(MarsMessageTypes.FAILURE_NAK, data?.dataPayload)
        }

        /**
         * On cancellation, downloadStatus receives neither an ACK nor a NAK.
         */
        override fun onCancelled() {
            // Don't do anything
        }
    }

    companion object {
        @JvmStatic
        fun sendRequestMessage(dataBundle: Bundle?) {
            FeedData.sendRequestMessage(MarsMessageTypes.REQUEST, dataBundle)
        }

        @JvmStatic
        fun sendSuccessEvent(dataBundle: Bundle) {
            // Expects the result under the "DataObject" key; a missing entry yields null data for
            // the event.
            val data = dataBundle.getParcelable<Parcelable>("DataObject")
            DataUIEventMessage2(MarsMessageTypes.SUCCESS_EVENT, data)
        }

        @JvmStatic
        fun sendFailureEvent(dataBundle: Bundle?) {
            ErrorHandler.handleRequestError(dataBundle, null)
        }

        @JvmStatic
        fun performDownload(dataBundle: Bundle?, downloadStatus: ServiceCallback) {
            // Reuses the REQUEST type as the download's identifier, together with a fresh callback
            // bound to downloadStatus.
            DownloadTask.executeDownloadRequest(MarsMessageTypes.REQUEST, MarsDownloadCallback(downloadStatus), dataBundle)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Mars> {
            override fun createFromParcel(parcel: Parcel): Mars {
                // Reads the two strings in the order writeToParcel wrote them: appUrl, then
                // webUrl.
                return Mars(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Mars?> {
                return arrayOfNulls(size)
            }
        }
    }
}

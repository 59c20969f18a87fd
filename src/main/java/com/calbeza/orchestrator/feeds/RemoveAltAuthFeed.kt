/*
 * Sends a request to remove an alternative authentication for a device and turns the outcome into
 * UI events. sendRequestMessage serializes deviceId and authenticationToken into a JSON body and
 * passes it on through FeedData, guarded by a hold-off keyed on the request type. performDownload
 * runs the call through DownloadTask with RemoveAltAuthCallback, which reports an ACK or a NAK
 * with the error payload. sendSuccessEvent and sendFailureEvent clear the hold-off and wrap the
 * incoming bundle in a TypedUiEventMessage. The Parcelable part carries no fields, so every
 * unparcelled instance is a fresh, empty feed.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.auth.AltAuthRemoveRequestData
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
import events.TypedUiEventMessage

class RemoveAltAuthFeed : BaseFeedData(), Parcelable {

    object RemoveAltAuthMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_REMOVE_ALT_AUTH_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_REMOVE_ALT_AUTH_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_REMOVE_ALT_AUTH_NAK
        val SUCCESS_EVENT = UIEventMessageType.REMOVE_ALT_AUTH_API
        val FAILURE_EVENT = UIEventMessageType.REMOVE_ALT_AUTH_FAIL
    }

    companion object {

        fun sendRequestMessage(
            deviceId: String,
            authenticationToken: String
        ) {
            val holdOffProvider = HoldOffProvider.getInstance()
            // Only send when no request of this type is already held off
            if (!holdOffProvider.isHeldOff(RemoveAltAuthMessages.REQUEST.toString())) {
                holdOffProvider.addInTransitHoldOff(RemoveAltAuthMessages.REQUEST.toString())

                val bundle = Bundle()

                val job = AltAuthRemoveRequestData(deviceId, authenticationToken)

                // The request body travels in the bundle as a JSON string, with CONTENT_TYPE
                // describing its format; Gson maps the fields of AltAuthRemoveRequestData to JSON
                // keys.
                bundle.putString("CONTENT_BODY", Gson().toJson(job))
                bundle.putString("CONTENT_TYPE", "application/json")

                FeedData.sendRequestMessage(RemoveAltAuthMessages.REQUEST, bundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(RemoveAltAuthMessages.REQUEST,
                RemoveAltAuthCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // The hold-off is cleared before the event is built, so any request sent after this
            // point passes the isHeldOff check again.
            HoldOffProvider.getInstance()
                .removeHoldOff(RemoveAltAuthMessages.REQUEST.toString())

            TypedUiEventMessage(RemoveAltAuthMessages.SUCCESS_EVENT, dataBundle)
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance()
                .removeHoldOff(RemoveAltAuthMessages.REQUEST.toString())

            TypedUiEventMessage(RemoveAltAuthMessages.FAILURE_EVENT, dataBundle)
        }

        private class RemoveAltAuthCallback(private val downloadStatus: ServiceCallback) :
            NetworkCallback<RemoveAltAuthFeed, FeedErrorResponse>() {

            override fun onSuccess(response: RemoveAltAuthFeed?) {
                // A successful removal reports only the ACK, and no data from the response is
                // passed on.
                downloadStatus.success(RemoveAltAuthMessages.SUCCESS_ACK)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                // error may be null, in which case the NAK carries a null payload.
                downloadStatus.failure(RemoveAltAuthMessages.FAILURE_NAK, error?.dataPayload)
            }

        }

        @JvmField
        val CREATOR: Parcelable.Creator<RemoveAltAuthFeed> = FeedCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A single int is written, and createFromParcel must read exactly one int back to keep the
        // parcel position in step.
        out.writeInt(1)
    }

    class FeedCreator : Parcelable.Creator<RemoveAltAuthFeed> {
        override fun createFromParcel(parcel: Parcel): RemoveAltAuthFeed {
            // The value read is discarded because the feed holds no state to restore.
            parcel.readInt()
            return RemoveAltAuthFeed()
        }

        override fun newArray(size: Int): Array<RemoveAltAuthFeed?> {
            return arrayOfNulls(size)
        }
    }

}

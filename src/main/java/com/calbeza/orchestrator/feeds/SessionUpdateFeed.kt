/*
 * Posts a game-session update to the server as a JSON body and reports the outcome.
 * sendRequestMessage builds the body from an event name and a game tab id with Gson, labels it
 * application/json, marks the request as in transit in HoldOffProvider and sends it.
 * performDownload runs the network call with that bundle, and its callback maps the result to
 * SUCCESS_ACK or FAILURE_NAK. sendSuccessEvent raises a UI event without data and sentFailureEvent
 * hands the error bundle to ErrorHandler; each clears the hold-off first so that the next update
 * can be sent.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.slots.SessionUpdateRequestData
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson

class SessionUpdateFeed : BaseFeedData(), Parcelable {

    /**
     * Returns 0 because nothing special, such as a file descriptor, is written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // The feed carries no state of its own; only a marker value is written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    object SessionUpdateMessages {
        val REQUEST: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_SESSION_UPDATE_REQ
        val SUCCESS_ACK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_SESSION_UPDATE_ACK
        val FAILURE_NAK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_SESSION_UPDATE_NAK
        val SUCCESS_EVENT: UIEventMessageType = UIEventMessageType.GAME_SESSION_UPDATE_API
        val NETWORK_REQUEST_FAILURE: UIEventMessageType = UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMING_SESSION_UPDATE_API
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionUpdateFeed> = SessionUpdateCreator()

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            val callback = SessionUpdateDownloadCallback(downloadStatus)
            DownloadTask.executeDownloadRequestGamingServices(SessionUpdateMessages.REQUEST, callback, bundle)
        }

        fun sendRequestMessage(eventName: String, gameTabId: Int) {
            // While a session update is in transit, further calls are dropped, not queued.
            if (!HoldOffProvider.getInstance().isHeldOff(SessionUpdateMessages.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(SessionUpdateMessages.REQUEST.toString())
                val bundle = Bundle()
                val jsonObject = SessionUpdateRequestData(eventName, gameTabId)
                // The JSON text of SessionUpdateRequestData goes under CONTENT_BODY, and its media
                // type goes under CONTENT_TYPE.
                bundle.putString("CONTENT_BODY", Gson().toJson(jsonObject))
                bundle.putString("CONTENT_TYPE", "application/json")
                FeedData.sendRequestMessage(SessionUpdateMessages.REQUEST, bundle)
            }
        }

        fun sendSuccessEvent() {
            HoldOffProvider.getInstance().removeHoldOff(SessionUpdateMessages.REQUEST.toString())
            SessionUIEventMessage.invoke<Any?>(SessionUpdateMessages.SUCCESS_EVENT)
        }

        fun sentFailureEvent(bundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(SessionUpdateMessages.REQUEST.toString())
            // The failure bundle may be null; it is handed to ErrorHandler as it is, together with
            // the network-failure UI event type.
            ErrorHandler.handleRequestError(bundle, SessionUpdateMessages.NETWORK_REQUEST_FAILURE)
        }

        class SessionUpdateDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<SessionUpdateFeed, FeedErrorResponse>() {
            override fun onSuccess(response: SessionUpdateFeed?) {
                // When response is null, dataPayload evaluates to null and the call is still
                // reported as a success.
                downloadStatus.success(SessionUpdateMessages.SUCCESS_ACK, response?.dataPayload)
            }

            override fun onFailure(response: FeedErrorResponse?) {
                downloadStatus.failure(SessionUpdateMessages.FAILURE_NAK, response?.dataPayload)
            }
        }
    }

    class SessionUpdateCreator : Parcelable.Creator<SessionUpdateFeed> {
        override fun createFromParcel(parcel: Parcel): SessionUpdateFeed {
            // Reads back the one int that writeToParcel wrote, so the parcel position stays
            // aligned; the value itself is not checked.
            parcel.readInt()
            return SessionUpdateFeed()
        }

        override fun newArray(size: Int): Array<SessionUpdateFeed?> {
            // Returns an array of size null slots, as the Parcelable.Creator contract requires.
            return arrayOfNulls(size)
        }
    }
}

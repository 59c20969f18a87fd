/*
 * Handles the session-poll request: single poll fetches, plus start and stop polling commands sent
 * as plain request messages. performDownload runs the poll download with a SessionPollCallback,
 * which turns the network result into SUCCESS_ACK or FAILURE_NAK on the ServiceCallback.
 * sendSuccessEvent and sentFailureEvent first clear the hold-off keyed by REQUEST.toString().
 * After that, they build a session UI event or hand the bundle to ErrorHandler. Parceling carries
 * no fields, writing and reading a single int.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.session.SessionEvents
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

class SessionPollFeed : SessionEvents() {
    object Messages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_NAK
        val START_POLLING_REQUEST = ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_START
        val STOP_POLLING_REQUEST = ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_STOP
        val SUCCESS_EVENT = UIEventMessageType.GAME_SESSION_POLL_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMING_SESSION_POLL_API
    }

    /**
     * Writes only a marker int, which Creator.createFromParcel reads back. Both sides must stay
     * paired.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        /**
         * Goes straight to FeedData with no hold-off check, so repeated stop or start calls are
         * not filtered here.
         */
        fun stopPolling(){
            FeedData.sendRequestMessage(Messages.STOP_POLLING_REQUEST)
        }

        fun startPolling(){
            FeedData.sendRequestMessage(Messages.START_POLLING_REQUEST)
        }

        fun performDownload(downloadStatus : ServiceCallback){
            // Uses the overload with neither a bundle nor a parser map.
            DownloadTask.executeDownloadRequestGamingServices(Messages.REQUEST, SessionPollCallback(downloadStatus))
        }
        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())

            // The as? cast yields null when the key is missing or holds a Parcelable that is not
            // SessionEvents, so the event is built with null instead of throwing.
            SessionUIEventMessage(Messages.SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? SessionEvents)
        }

        fun sentFailureEvent(bundle: Bundle?){
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())

            // The bundle may be null. ErrorHandler gets it unchanged, together with the
            // session-poll failure event type.
            ErrorHandler.handleRequestError(bundle, Messages.NETWORK_REQUEST_FAILURE)
        }

//        custom parcel implementation

        @JvmField val CREATOR: Parcelable.Creator<SessionPollFeed> = Creator()
    }

    class Creator: Parcelable.Creator<SessionPollFeed> {
        override fun createFromParcel(parcel: Parcel): SessionPollFeed {
            // Discards the marker int and returns a new feed, so nothing from the sender's
            // instance survives parceling.
            parcel.readInt()
            return SessionPollFeed()
        }

        override fun newArray(size: Int): Array<SessionPollFeed?> {
            return arrayOfNulls(size)
        }
    }

    class SessionPollCallback(private val downloadStatus: ServiceCallback) :
            NetworkCallback<SessionPollFeed, FeedErrorResponse>() {

        /**
         * A null response still sends SUCCESS_ACK, with a null payload.
         */
        override fun onSuccess(response: SessionPollFeed?) {
            downloadStatus.success(Messages.SUCCESS_ACK, response?.dataPayload)
        }

        override fun onFailure(error: FeedErrorResponse?) {
            // When error is null the payload is null, but FAILURE_NAK is still reported.
            downloadStatus.failure(Messages.FAILURE_NAK, error?.dataPayload)
        }

    }
}

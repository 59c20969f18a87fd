/*
 * Starts a game session with a JSON POST and reports the outcome as session UI events; the result
 * type itself carries no data. sendRequestMessage sets an in-transit hold-off, builds the JSON
 * body from the request values and posts it. performDownload runs the call through
 * SessionStartDownloadCallback, which sends an ACK, or a NAK carrying the error payload.
 * sendSuccessEvent and sendFailureEvent each clear the hold-off first and then raise their event.
 * The failure event carries a SessionStartError when one is in the bundle. In a parcel the result
 * is a single marker int, which the creator reads and discards.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.components.slots.SessionStartError
import com.calbeza.component.components.slots.SessionStartRequestData
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson

class SessionStartResult : BaseFeedData(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SessionStartResult> = SessionStartResultCreator()

        /**
         * gameTokenId is sent as the string form of the Double, so 42.0 goes out as "42.0". The
         * whole body is serialized by Gson and labelled through CONTENT_TYPE as application/json.
         */
        fun sendRequestMessage(productId: Int, gameId: Int, gameTokenId: Double, narrativeId: Int, narrativeId2: Int) {
            val holdOffProvider = HoldOffProvider.getInstance()
            val msgType = SessionStartMessageTypes.REQUEST.toString()
            if (!holdOffProvider.isHeldOff(msgType)) {
                // The hold-off is set before the body is built, so a second call during this one
                // is already skipped.
                holdOffProvider.addInTransitHoldOff(msgType)

                val bundle = Bundle()
                val sessionStartRequestData = SessionStartRequestData(productId, gameId, gameTokenId.toString(), narrativeId, narrativeId2)
                val data = Gson().toJson(sessionStartRequestData)
                bundle.putString("CONTENT_BODY", data)
                bundle.putString("CONTENT_TYPE", "application/json")

                FeedData.sendRequestMessage(SessionStartMessageTypes.REQUEST, bundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(SessionStartMessageTypes.REQUEST, SessionStartDownloadCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            val holdOffProvider = HoldOffProvider.getInstance()
            val requestMessageType = SessionStartMessageTypes.REQUEST.toString()
            holdOffProvider.removeHoldOff(requestMessageType)
            // The success event is sent with only its type; the bundle is not read.
            SessionUIEventMessage.invoke<Any?>(SessionStartMessageTypes.SUCCESS_EVENT)
        }

        fun sendFailureEvent(bundle: Bundle?) {
            val holdOffProvider = HoldOffProvider.getInstance()
            val requestMessageType = SessionStartMessageTypes.REQUEST.toString()
            holdOffProvider.removeHoldOff(requestMessageType)
            // If the bundle is null or has no SessionStartError under "DataObject", data is null
            // and the failure event is still sent, with a null error.
            val data = bundle?.getParcelable<SessionStartError>("DataObject")
            SessionUIEventMessage(SessionStartMessageTypes.NETWORK_REQUEST_FAILURE, data as? SessionStartError)
        }
    }

    object SessionStartMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_SESSION_START_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_SESSION_START_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_SESSION_START_NAK

        val SUCCESS_EVENT = UIEventMessageType.GAME_SESSION_START_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMING_SESSION_START_API
    }

    /**
     * Must consume the one int that writeToParcel writes so the parcel position stays aligned. The
     * value read is ignored, and each call returns a new empty result.
     */
    class SessionStartResultCreator : Parcelable.Creator<SessionStartResult> {
        override fun createFromParcel(parcel: Parcel): SessionStartResult {
            parcel.readInt()
            return SessionStartResult()
        }

        override fun newArray(size: Int): Array<SessionStartResult?> {
            return arrayOfNulls(size)
        }
    }

    class SessionStartDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<SessionStartResult, SessionStartError>() {

        override fun onFailure(error: SessionStartError?) {
            // The error's dataPayload goes with the NAK, or null when no error object was parsed.
            downloadStatus.failure(SessionStartMessageTypes.FAILURE_NAK, error?.dataPayload)
        }

        override fun onSuccess(sessionStartResult: SessionStartResult?) {
            // The success ACK carries no payload, so the parsed result is dropped here.
            downloadStatus.success(SessionStartMessageTypes.SUCCESS_ACK)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No fields to write; only a marker value
        parcel.writeInt(1)
    }
}

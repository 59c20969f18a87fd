/*
 * Sends a set-alternate-authentication request as a JSON body and reports the outcome as typed UI
 * events. The four request values are wrapped in AltAuthSetRequestData and serialised with Gson.
 * The JSON is placed in the arguments bundle with a JSON content type, behind the same hold-off
 * check the other feeds use. The download callback forwards the response or error payload with an
 * ACK or NAK. The success and failure handlers clear the hold-off before emitting their events,
 * and the class's own parcel form carries no response fields.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.auth.AltAuthSetRequestData
import app.auth.AuthTokenData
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

class SetAltAuthResponse : AuthTokenData() {
    /**
     * Writes one fixed int and none of the inherited AuthTokenData state, so a parcelled copy
     * comes back as a fresh default instance.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetAltAuthResponse> = object : Parcelable.Creator<SetAltAuthResponse> {
            override fun createFromParcel(parcel: Parcel): SetAltAuthResponse {
                // Reads the int that writeToParcel wrote only to keep the parcel position in step;
                // its value is ignored.
                parcel.readInt()
                return SetAltAuthResponse()
            }

            override fun newArray(size: Int): Array<SetAltAuthResponse?> {
                return arrayOfNulls(size)
            }
        }

        fun sendRequestMessage(deviceId: String, pin: String, authenticationToken: String, authenticationMethod: String) {
            if (!HoldOffProvider.getInstance().isHeldOff(Constants.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(Constants.REQUEST.toString())
                val argumentsBundle = Bundle()
                val altAuthSetRequestData = AltAuthSetRequestData(deviceId, pin, authenticationToken, authenticationMethod)

                // The four values reach the feed only as this JSON string; the bundle holds no
                // separate fields for them.
                val json = Gson().toJson(altAuthSetRequestData)
                argumentsBundle.putString("CONTENT_BODY", json)
                argumentsBundle.putString("CONTENT_TYPE", "application/json")
                FeedData.sendRequestMessage(Constants.REQUEST, argumentsBundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(Constants.REQUEST, SetAltAuthCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Constants.REQUEST.toString())
            // "DataObject" is read as the superclass AuthTokenData, so any AuthTokenData stored
            // there is passed on; if the key is absent, the event carries null.
            TypedUiEventMessage.invoke(Constants.SUCCESS_EVENT, dataBundle.getParcelable<AuthTokenData>("DataObject"))
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Constants.REQUEST.toString())
            // The failure event receives the whole bundle as it arrived, not an object extracted
            // from it.
            TypedUiEventMessage.invoke(Constants.FAILURE_EVENT, dataBundle)
        }
    }

    class SetAltAuthCallback : NetworkCallback<SetAltAuthResponse, FeedErrorResponse> {

        private var downloadStatus: ServiceCallback

        constructor(downloadStatus: ServiceCallback) {
            this.downloadStatus = downloadStatus
        }

        override fun onFailure(error: FeedErrorResponse?) {
            // The two branches differ only in payload: the error's dataPayload when there is an
            // error, and null otherwise.
            if (error != null) {
                downloadStatus.failure(Constants.FAILURE_NAK, error.dataPayload)
            } else {
                downloadStatus.failure(Constants.FAILURE_NAK, null)
            }
        }

        override fun onSuccess(response: SetAltAuthResponse) {
            // The ACK carries the response's dataPayload, which the success handler later reads
            // under "DataObject".
            downloadStatus.success(Constants.SUCCESS_ACK, response.dataPayload)
        }
    }

    object Constants {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_SET_ALT_AUTH_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_SET_ALT_AUTH_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_SET_ALT_AUTH_NAK
        val SUCCESS_EVENT = UIEventMessageType.SET_ALT_AUTH_API
        val FAILURE_EVENT = UIEventMessageType.SET_ALT_AUTH_FAIL
    }
}

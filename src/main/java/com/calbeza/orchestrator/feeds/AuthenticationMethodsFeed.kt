/*
 * Loads the available authentication methods for a country code. A guarded request goes out, the
 * download reports success or failure as service ACK/NAK messages, and the result is forwarded as
 * a UI event. A shared hold-off keyed on the REQUEST type's string stops duplicate requests. It is
 * set when a request is sent and removed by either result method, so those result methods must run
 * before another request can pass. The creator rebuilds instances from a parcel that holds only a
 * marker int.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthMethodsData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import events.TypedUiEventMessage

class AuthenticationMethodsFeed : AuthMethodsData() {

    /**
     * A single marker int is the whole parcel form. No method data is written, so unparcelling
     * yields an empty instance.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        /**
         * Marked JvmField so CREATOR is a static field visible from Java, as Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationMethodsFeed> = AuthenticationMethodsCreator()

        //EVENT CREATION
        fun sendRequestMessage(countryCode: String) {
            // If a request with the same key is already held off, the call returns without sending
            // anything.
            if (!HoldOffProvider.getInstance().isHeldOff(AuthenticationMethodsMessageTypes.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(AuthenticationMethodsMessageTypes.REQUEST.toString())
                val bundle = Bundle()
                // The country code travels to the download step under the "COUNTRY_CODE" key.
                bundle.putString("COUNTRY_CODE", countryCode)
                FeedData.sendRequestMessage(AuthenticationMethodsMessageTypes.REQUEST, bundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            // DownloadTask receives the bundle as given. Success becomes SUCCESS_ACK with the
            // response payload, and failure becomes FAILURE_NAK.
            DownloadTask.executeDownloadRequestGamingServices(AuthenticationMethodsMessageTypes.REQUEST, object : NetworkCallback<AuthenticationMethodsFeed, FeedErrorResponse?>() {
                override fun onSuccess(response: AuthenticationMethodsFeed) {
                    downloadStatus.success(AuthenticationMethodsMessageTypes.SUCCESS_ACK, response.dataPayload)
                }

                override fun onFailure(error: FeedErrorResponse?) {
                    // A null error leads to a failure call with a null payload.
                    downloadStatus.failure(AuthenticationMethodsMessageTypes.FAILURE_NAK, error?.dataPayload)
                }
            }, bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // Removing the hold-off reopens sendRequestMessage for the next request. The failure
            // path mirrors this.
            HoldOffProvider.getInstance().removeHoldOff(AuthenticationMethodsMessageTypes.REQUEST.toString())
            // The methods object is taken from "DataObject" as AuthMethodsData and may be null if
            // absent.
            TypedUiEventMessage(AuthenticationMethodsMessageTypes.SUCCESS_EVENT, dataBundle.getParcelable<AuthMethodsData>("DataObject"))
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(AuthenticationMethodsMessageTypes.REQUEST.toString())
            // The failure event carries the raw bundle.
            TypedUiEventMessage(AuthenticationMethodsMessageTypes.FAILURE_EVENT, dataBundle)
        }
    }

    object AuthenticationMethodsMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_METHODS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_METHODS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_METHODS_NAK

        val SUCCESS_EVENT = UIEventMessageType.AUTHENTICATION_METHODS_API;
        val FAILURE_EVENT = UIEventMessageType.AUTHENTICATION_METHODS_FAIL;
    }

    class AuthenticationMethodsCreator: Parcelable.Creator<AuthenticationMethodsFeed> {
        override fun createFromParcel(parcel: Parcel): AuthenticationMethodsFeed {
            // Consumes the marker int so the parcel stays aligned with writeToParcel.
            parcel.readInt()
            return AuthenticationMethodsFeed()
        }

        override fun newArray(size: Int): Array<AuthenticationMethodsFeed?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Connects the authentication-state service request to its download, its network callback and the
 * UI events that report the outcome. sendRequestMessage sends REQUEST unless a hold-off keyed by
 * REQUEST.toString() is set, and it sets that hold-off before sending. sendSuccessEvent and
 * sendFailureEvent clear the same key before they build their UI messages. performDownload runs
 * the download with an AuthenticationStateCallback, which turns the network result into
 * SUCCESS_ACK or FAILURE_NAK on the given ServiceCallback. Parceling carries no fields: one int is
 * written and read back, and a new feed is returned.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.auth.AuthenticatedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import events.TypedUiEventMessage

class AuthenticationStateFeed() : AuthenticatedData() {
    object Messages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_STATE_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_STATE_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_AUTHENTICATION_STATE_NAK
        val SUCCESS_EVENT = UIEventMessageType.AUTHENTICATION_STATE_API
        val FAILURE_EVENT = UIEventMessageType.AUTHENTICATION_STATE_FAIL
    }

    /**
     * Writes only a marker int. Creator.createFromParcel reads exactly one int, so the two must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        fun performDownload(downloadStatus : ServiceCallback, bundle: Bundle){
            DownloadTask.executeDownloadRequestGamingServices(Messages.REQUEST, AuthenticationStateCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())

            // The payload comes from the "DataObject" key as AuthenticatedData. If the key is
            // absent, the event is built with null.
            TypedUiEventMessage(Messages.SUCCESS_EVENT, dataBundle.getParcelable<AuthenticatedData>("DataObject"))
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())

            TypedUiEventMessage(Messages.FAILURE_EVENT, dataBundle)
        }

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()

            // Returns without sending while the key is held off. The hold-off added below is
            // removed by sendSuccessEvent and sendFailureEvent, so repeat calls send nothing until
            // one of them runs.
            if (holdOffProvider.isHeldOff(Messages.REQUEST.toString())) {
                return
            }
            holdOffProvider.addInTransitHoldOff(Messages.REQUEST.toString())
            FeedData.sendRequestMessage(Messages.REQUEST)
        }

//        custom parcel implementation

        @JvmField val CREATOR: Parcelable.Creator<AuthenticationStateFeed> = Creator()
    }

    class Creator: Parcelable.Creator<AuthenticationStateFeed> {
        override fun createFromParcel(parcel: Parcel): AuthenticationStateFeed {
            // Consumes the int from writeToParcel. No state is restored, so every unparceled
            // instance is a fresh feed.
            parcel.readInt()
            return AuthenticationStateFeed()
        }

        override fun newArray(size: Int): Array<AuthenticationStateFeed?> {
            return arrayOfNulls(size)
        }
    }

    class AuthenticationStateCallback(private val downloadStatus: ServiceCallback) :
            NetworkCallback<AuthenticationStateFeed, FeedErrorResponse>() {

        override fun onSuccess(response: AuthenticationStateFeed) {
            downloadStatus.success(Messages.SUCCESS_ACK, response.dataPayload)
        }

        override fun onFailure(error: FeedErrorResponse?) {
            // A null error gives a null payload, and the failure is still reported with
            // FAILURE_NAK.
            downloadStatus.failure(Messages.FAILURE_NAK, error?.dataPayload)
        }

    }
}

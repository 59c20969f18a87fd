/*
 * Checks with the gaming services whether the session is still valid and forwards inactivity
 * timing to the UI. sendRequestMessage sets a hold-off keyed on the request type and passes the
 * request to FeedData. performDownload runs the call through DownloadTask, and
 * SessionCheckCallback reports either an ACK with the response payload or a bare NAK.
 * sendSuccessEvent and sendFailureEvent clear the hold-off and build an InactivityMessage, so
 * repeated requests are dropped until one of them runs.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import app.inactivity.InactivityAlert
import com.calbeza.component.components.inactivity_dialog.InactivityMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class SessionCheckFeed : InactivityAlert() {

    object SessionCheckMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_NAK
        val SUCCESS_EVENT = UIEventMessageType.INACTIVITY_CHECK_SESSION_API
        val FAILURE_EVENT = UIEventMessageType.INACTIVITY_CHECK_SESSION_FAIL
    }

    companion object {

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()
            // Only send when no request of this type is already held off
            if (!holdOffProvider.isHeldOff(SessionCheckMessages.REQUEST.toString())) {
                // The request is marked as in transit before it is sent, so a repeat call stays
                // blocked until one of the event methods removes the hold-off.
                holdOffProvider.addInTransitHoldOff(SessionCheckMessages.REQUEST.toString())
                FeedData.sendRequestMessage(SessionCheckMessages.REQUEST)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(SessionCheckMessages.REQUEST,
                SessionCheckCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance()
                .removeHoldOff(SessionCheckMessages.REQUEST.toString())

            (dataBundle.getParcelable<Parcelable>("DataObject") as? InactivityAlert)?.let { data ->
                InactivityMessage(SessionCheckMessages.SUCCESS_EVENT,
                    InactivityMessage.createInactivityBundle(data.secondsUntilNextAlert, data.endTime))
            }
        }

        fun sendFailureEvent() {
            HoldOffProvider.getInstance()
                .removeHoldOff(SessionCheckMessages.REQUEST.toString())

            // The failure message carries no bundle, only the event type.
            InactivityMessage(SessionCheckMessages.FAILURE_EVENT)
        }

        private class SessionCheckCallback(private val downloadStatus: ServiceCallback) :
            NetworkCallback<SessionCheckFeed, FeedErrorResponse>() {

            override fun onSuccess(response: SessionCheckFeed) {
                downloadStatus.success(SessionCheckMessages.SUCCESS_ACK, response.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                // The error is not forwarded, and the NAK goes out without a payload.
                downloadStatus.failure(SessionCheckMessages.FAILURE_NAK)
            }

        }
    }

}

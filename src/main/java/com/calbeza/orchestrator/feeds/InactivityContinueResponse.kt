/*
 * Posts the inactivity-continue request behind a hold-off gate, runs its download, and turns the
 * outcome into a UI event. A request is posted only when no hold-off is registered under the
 * request type's string. The in-transit hold-off added then is cleared by the success or failure
 * event handler. The download callback reports an ACK with the response payload, or a NAK, to the
 * service callback. The success handler reads the "DataObject" parcelable back to build the
 * inactivity bundle for the UI.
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

class InactivityContinueResponse : InactivityAlert() {

    companion object {
        fun sendRequestMessage() {
            // A second call made while the first is in transit is dropped silently, because every
            // call uses the same hold-off key.
            if (!HoldOffProvider.getInstance().isHeldOff(Constants.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(Constants.REQUEST.toString())
                FeedData.sendRequestMessage(Constants.REQUEST)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(Constants.REQUEST, InactivityContinueCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Constants.REQUEST.toString())

            (dataBundle.getParcelable<Parcelable>("DataObject") as? InactivityAlert)?.let {
                // If "DataObject" is missing or is not an InactivityAlert, the cast yields null
                // and no success event is sent, although the hold-off above has still been
                // removed.
                InactivityMessage.invoke(Constants.SUCCESS_EVENT, InactivityMessage.createInactivityBundle(it.secondsUntilNextAlert, it.endTime))
            }
        }

        fun sendFailureEvent() {
            HoldOffProvider.getInstance().removeHoldOff(Constants.REQUEST.toString())
            InactivityMessage.invoke(Constants.FAILURE_EVENT)
        }
    }

    class InactivityContinueCallback : NetworkCallback<InactivityContinueResponse, FeedErrorResponse> {

        private var downloadStatus: ServiceCallback

        constructor(downloadStatus: ServiceCallback) {
            this.downloadStatus = downloadStatus
        }

        override fun onFailure(error: FeedErrorResponse?) {
            // The error object is not forwarded; only the NAK type reaches the service callback.
            downloadStatus.failure(Constants.FAILURE_NAK)
        }

        override fun onSuccess(response: InactivityContinueResponse) {
            downloadStatus.success(Constants.SUCCESS_ACK, response.dataPayload)
        }
    }

    object Constants {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_INACTIVITY_CONTINUE_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_INACTIVITY_CONTINUE_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_INACTIVITY_CONTINUE_NAK
        val SUCCESS_EVENT = UIEventMessageType.INACTIVITY_CONTINUE_API
        val FAILURE_EVENT = UIEventMessageType.INACTIVITY_CONTINUE_FAIL
    }
}

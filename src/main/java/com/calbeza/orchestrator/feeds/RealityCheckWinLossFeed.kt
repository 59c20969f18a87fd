/*
 * Requests the reality check win/loss figures and hands them to the UI. sendRequestMessage is
 * guarded by the REQUEST hold-off key. performDownload passes the caller's bundle on to the gaming
 * services download, and the callback reports an ACK or a NAK to the ServiceCallback. Success
 * clears the hold-off and raises a RealityCheckEventMessage. Failure clears it and reports only to
 * ErrorHandler, with no UI event.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage
import com.calbeza.component.components.reality_check_dialog.RealityCheckWinLossData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class RealityCheckWinLossFeed : RealityCheckWinLossData() {

    companion object {

        fun sendRequestMessage() {
            if (!HoldOffProvider.getInstance().isHeldOff(RealityCheckMessageTypes.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(RealityCheckMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(RealityCheckMessageTypes.REQUEST)
            }
        }

        /**
         * The bundle is forwarded unchanged to the download request, whereas the request message
         * carries no bundle.
         */
        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle){
            DownloadTask.executeDownloadRequestGamingServices(RealityCheckMessageTypes.REQUEST, RealityCheckWinLossCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle){
            HoldOffProvider.getInstance().removeHoldOff(RealityCheckMessageTypes.REQUEST.toString())
            // The result is read from the DataObject key. If the key is missing or the value is
            // not a RealityCheckWinLossData, the safe cast yields null and the event receives
            // null.
            RealityCheckEventMessage(RealityCheckMessageTypes.SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? RealityCheckWinLossData)
        }

        fun sendFailureEvent(dataBundle: Bundle){
            HoldOffProvider.getInstance().removeHoldOff(RealityCheckMessageTypes.REQUEST.toString())
            ErrorHandler.handleRequestError(dataBundle, null)
        }

        /**
         * The success type is non-null here, so onSuccess reads dataPayload without a null check,
         * while the error may still be null.
         */
        class RealityCheckWinLossCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<RealityCheckWinLossFeed, FeedErrorResponse?>() {

            override fun onSuccess(response: RealityCheckWinLossFeed) {
                downloadStatus.success(RealityCheckMessageTypes.SUCCESS_ACK, response.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                downloadStatus.failure(RealityCheckMessageTypes.FAILURE_NAK, error?.dataPayload)
            }
        }
    }

    /**
     * There is no failure UI event type here, which matches sendFailureEvent raising no UI event.
     */
    object RealityCheckMessageTypes{

        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_NAK
        val SUCCESS_EVENT = UIEventMessageType.REALITY_CHECK_WIN_LOSS_API
    }

}

package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import app.uievents.NetPositionData
import app.uievents.NetPositionUiEvent
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

/**
 * The player's net position and session duration in the current game session. CommsService repeats
 * the request while polling runs.
 */
class NetPositionFeed : NetPositionData() {

    object Messages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_NAK
        val START_POLLING_REQUEST = ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_POLL_START
        val STOP_POLLING_REQUEST = ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_POLL_STOP
        val SUCCESS_EVENT = UIEventMessageType.NET_POSITION_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_NET_POSITION
    }

    companion object {
        fun sendRequestMessage() {
            HoldOffProvider.getInstance().apply {
                if (!isHeldOff(Messages.REQUEST.toString())) {
                    addInTransitHoldOff(Messages.REQUEST.toString())
                    FeedData.sendRequestMessage(Messages.REQUEST)
                }
            }
        }

        fun startPolling() {
            FeedData.sendRequestMessage(Messages.START_POLLING_REQUEST)
        }

        fun stopPolling() {
            FeedData.sendRequestMessage(Messages.STOP_POLLING_REQUEST)
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(Messages.REQUEST, object : NetworkCallback<NetPositionData, FeedErrorResponse>() {
                override fun onSuccess(data: NetPositionData?) {
                    downloadStatus.success(Messages.SUCCESS_ACK, data?.dataPayload)
                }

                override fun onFailure(error: FeedErrorResponse?) {
                    downloadStatus.failure(Messages.FAILURE_NAK, error?.dataPayload)
                }
            })
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())
            NetPositionUiEvent(Messages.SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? NetPositionData)
        }

        fun sendFailureEvent(bundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())
            ErrorHandler.handleRequestError(bundle, Messages.NETWORK_REQUEST_FAILURE)
        }
    }
}

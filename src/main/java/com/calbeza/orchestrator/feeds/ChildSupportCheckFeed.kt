package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithData
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

/**
 * Whether the player must be shown the child support notice before play: r = true when it must. The result goes out as CHILDSUPPORT_CHECKED with the BooleanResult; a failed request sends nothing.
 */
object ChildSupportCheckFeed : BooleanResult() {

    val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_REQ
    val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_ACK
    val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_NAK
    val SUCCESS_EVENT = UIEventMessageType.CHILDSUPPORT_CHECKED

    fun sendRequestMessage() {
        HoldOffProvider.getInstance().apply {
            if (!isHeldOff(REQUEST.toString())) {
                addInTransitHoldOff(REQUEST.toString())
                FeedData.sendRequestMessage(REQUEST)
            }
        }
    }

    @JvmStatic
    fun performDownload(downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequestGamingServices(REQUEST, object : NetworkCallback<BooleanResult, FeedErrorResponse>() {
            override fun onSuccess(data: BooleanResult?) {
                downloadStatus.success(SUCCESS_ACK, data?.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                HoldOffProvider.getInstance().removeHoldOff(REQUEST.toString())
                downloadStatus.failure(FAILURE_NAK)
            }
        })
    }

    @JvmStatic
    fun sendSuccessEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(REQUEST.toString())
        UIEventMessageWithData(SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? BooleanResult)
    }
}

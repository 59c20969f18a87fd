/*
 * Drives the Germany session start request through gaming services. A request message is sent only
 * when the REQUEST key is not held off, and that key is added before sending. sendSuccessEvent and
 * sendFailureEvent each remove the key, so the next request can go out only after one of them
 * runs. performDownload passes the network outcome to a ServiceCallback as an ACK or a NAK, and
 * the two send methods raise the matching UI events.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.germany.GermanySessionStartData
import com.calbeza.component.components.germany.UIEventWrapper
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class GermanySessionStartFeed : GermanySessionStartData() {

    companion object {

        fun sendRequestMessage() {
            if (!HoldOffProvider.getInstance().isHeldOff(GermanySessionStartMessageTypes.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(GermanySessionStartMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(GermanySessionStartMessageTypes.REQUEST)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(
                GermanySessionStartMessageTypes.REQUEST, GermanySessionStartCallback(downloadStatus)
            )
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(GermanySessionStartMessageTypes.REQUEST.toString())

            // The bundle is turned back into FeedData for the success event, and nothing else
            // about its contents is checked.
            UIEventWrapper(GermanySessionStartMessageTypes.SUCCESS_EVENT, FeedData.fromBundle<FeedData>(dataBundle))
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(GermanySessionStartMessageTypes.REQUEST.toString())

            // The error bundle goes to ErrorHandler before the failure UI event is raised, and
            // that event carries no data.
            ErrorHandler.handleRequestError(dataBundle, null)

            UIEventWrapper(GermanySessionStartMessageTypes.FAILURE_EVENT)
        }

        class GermanySessionStartCallback(private val downloadStatus: ServiceCallback) :
            NetworkCallback<GermanySessionStartData?, FeedErrorResponse?>() {

            /**
             * Null data still reports success, with a null payload. The failure path forwards the
             * error response's payload instead.
             */
            override fun onSuccess(data: GermanySessionStartData?) {
                downloadStatus.success(
                    GermanySessionStartMessageTypes.SUCCESS_ACK,
                    data?.dataPayload
                )
            }

            override fun onFailure(error: FeedErrorResponse?) {
                downloadStatus.failure(GermanySessionStartMessageTypes.FAILURE_NAK, error?.dataPayload)
            }
        }
    }

    /**
     * Pairs the service message types exchanged between request and download with the UI event
     * types raised at the end of the cycle.
     */
    object GermanySessionStartMessageTypes {

        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_GERMANY_SESSION_START_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_GERMANY_SESSION_START_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_GERMANY_SESSION_START_NAK
        val SUCCESS_EVENT = UIEventMessageType.GERMANY_SESSION_START_API
        val FAILURE_EVENT = UIEventMessageType.GERMANY_SESSION_START_API_FAILURE
    }
}

/*
 * Runs the responsible-gambling session check request through its round trip. sendRequestMessage
 * sets a hold-off keyed on the request type and hands the request to FeedData. performDownload
 * runs the call through DownloadTask, and GameSessionCheckCallback reports either an ACK with the
 * response payload or a bare NAK. sendSuccessEvent or sendFailureEvent then clear the hold-off and
 * build a SessionUIEventMessage, so further sendRequestMessage calls do nothing until one of them
 * has run.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.slots.ResponsibleGamblingData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class GameSessionCheckFeed : ResponsibleGamblingData() {

    /**
     * Groups the service message types and UI event types for this one request; the request type's
     * string form also serves as the hold-off key.
     */
    object GameSessionCheckMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_SESSION_CHECK_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_SESSION_CHECK_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_SESSION_CHECK_NAK
        val SUCCESS_EVENT = UIEventMessageType.GAME_SESSION_CHECK_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMING_SESSION_CHECK_API
    }

    companion object {

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()
            // Only send when no request of this type is already held off
            if (!holdOffProvider.isHeldOff(GameSessionCheckMessages.REQUEST.toString())) {
                // The hold-off is set before the request goes out, so a second call made in the
                // meantime finds it held off and sends nothing.
                holdOffProvider.addInTransitHoldOff(GameSessionCheckMessages.REQUEST.toString())
                FeedData.sendRequestMessage(GameSessionCheckMessages.REQUEST)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(GameSessionCheckMessages.REQUEST, GameSessionCheckCallback(downloadStatus), bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(GameSessionCheckMessages.REQUEST.toString())

            // as? yields null when DataObject is absent or is not a ResponsibleGamblingData, so
            // the event is still built with null data, after the hold-off has already been
            // cleared.
            SessionUIEventMessage(GameSessionCheckMessages.SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? ResponsibleGamblingData)
        }

        fun sendFailureEvent(bundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(GameSessionCheckMessages.REQUEST.toString())

            // bundle may be null here, and the safe call then leaves the data null as well.
            SessionUIEventMessage(GameSessionCheckMessages.NETWORK_REQUEST_FAILURE, bundle?.getParcelable<ResponsibleGamblingData>("DataObject") as? ResponsibleGamblingData)
        }

        private class GameSessionCheckCallback(private val downloadStatus: ServiceCallback) :
            NetworkCallback<GameSessionCheckFeed, FeedErrorResponse>() {

            override fun onSuccess(response: GameSessionCheckFeed) {
                downloadStatus.success(GameSessionCheckMessages.SUCCESS_ACK, response.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                downloadStatus.failure(GameSessionCheckMessages.FAILURE_NAK)
            }

        }
    }

}

/*
 * Issues the acknowledge-activity request and turns its outcome into UI events. sendRequestMessage
 * posts REQUEST only when no hold-off is recorded under REQUEST.toString(), and it sets an
 * in-transit hold-off first. performDownload runs the network call, and its callback reports
 * SUCCESS_ACK or FAILURE_NAK to the supplied ServiceCallback. sendSuccessEvent and
 * sendFailureEvent clear the hold-off and build the UI event. Because the hold-off is shared
 * state, one of the two send*Event methods has to run after each sent request, or every later
 * request stays suppressed.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.components.activity_reminders.ActivityReminderData
import com.calbeza.component.components.activity_reminders.ActivityReminderEventMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class AcknowledgeActivityFeed : ActivityReminderData() {

    /**
     * Message types for one request cycle; the string form of REQUEST is also the hold-off key in
     * every method below.
     */
    object AcknowledgeActivityMessageTypes
    {
        val REQUEST : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_REQ
        val SUCCESS_ACK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_ACK
        val FAILURE_NAK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_NAK
        val SUCCESS_EVENT : UIEventMessageType = UIEventMessageType.ACKNOWLEDGE_ACTIVITY_API
        val FAILURE_EVENT : UIEventMessageType = UIEventMessageType.ACKNOWLEDGE_ACTIVITY_API_FAILURE
    }

    companion object {

        fun performDownload(downloadStatus : ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(AcknowledgeActivityMessageTypes.REQUEST, AcknowledgeActivityDownloadCallback(downloadStatus))
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(AcknowledgeActivityMessageTypes.REQUEST.toString())
            // The success bundle is unpacked into FeedData before it goes into the event, while
            // the failure path passes its bundle through unchanged.
            ActivityReminderEventMessage(AcknowledgeActivityMessageTypes.SUCCESS_EVENT, FeedData.fromBundle<FeedData>(dataBundle))
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(AcknowledgeActivityMessageTypes.REQUEST.toString())
            ActivityReminderEventMessage(AcknowledgeActivityMessageTypes.FAILURE_EVENT, dataBundle)
        }

        fun sendRequestMessage() {
            // A second call while the first request is still held off is dropped, not queued.
            if (!HoldOffProvider.getInstance().isHeldOff(AcknowledgeActivityMessageTypes.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(AcknowledgeActivityMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(AcknowledgeActivityMessageTypes.REQUEST)
            }
        }

        class AcknowledgeActivityDownloadCallback(private val downloadStatus : ServiceCallback) :
            NetworkCallback<ActivityReminderData, FeedErrorResponse>() {
            /**
             * callback method, fired on success.
             */
            override fun onSuccess(response: ActivityReminderData?) {
                // A null response gives a null payload, so the ServiceCallback still receives
                // SUCCESS_ACK, just with no data.
                downloadStatus.success(AcknowledgeActivityMessageTypes.SUCCESS_ACK, response?.dataPayload)
            }

            /**
             * callback method, fired on failure.
             */
            override fun onFailure(errorResponse: FeedErrorResponse?) {
                downloadStatus.failure(AcknowledgeActivityMessageTypes.FAILURE_NAK, errorResponse?.dataPayload)
            }
        }
    }
}

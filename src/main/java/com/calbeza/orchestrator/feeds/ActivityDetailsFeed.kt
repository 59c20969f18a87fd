/*
 * Drives the activity-details request through a hold-off guard, a download and a UI event.
 * sendRequestMessage marks REQUEST as in transit in HoldOffProvider before sending.
 * performDownload runs the network call and maps its result onto SUCCESS_ACK or FAILURE_NAK for
 * the ServiceCallback. sendSuccessEvent or sendFailureEvent then clear that hold-off when the
 * outcome comes back. The hold-off key is REQUEST.toString() in every one of these places, so they
 * must stay in step.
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

class ActivityDetailsFeed : ActivityReminderData() {

    companion object {

        fun sendRequestMessage() {
            HoldOffProvider.getInstance().apply {
                // A call made while the key is still held is dropped without sending, so duplicate
                // requests collapse into one.
                if (!isHeldOff(ActivityDetailsMessages.REQUEST.toString())) {
                    // The hold-off is added before sending, so a second call arriving in between
                    // already sees it.
                    addInTransitHoldOff(ActivityDetailsMessages.REQUEST.toString())
                    FeedData.sendRequestMessage(ActivityDetailsMessages.REQUEST)
                }
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // Releases the key set by sendRequestMessage so a later request can be sent again.
            HoldOffProvider.getInstance().removeHoldOff(ActivityDetailsMessages.REQUEST.toString())
            // The payload is unpacked from the bundle and forwarded under the SUCCESS_EVENT type.
            ActivityReminderEventMessage.invoke(ActivityDetailsMessages.SUCCESS_EVENT, FeedData.fromBundle<FeedData>(dataBundle))
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            // This only releases the hold-off, and no UI event is raised for a failed fetch.
            HoldOffProvider.getInstance().removeHoldOff(ActivityDetailsMessages.REQUEST.toString())
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(ActivityDetailsMessages.REQUEST, ActivityDetailsDownloadCallback(downloadStatus))
        }

        class ActivityDetailsDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<ActivityReminderData, FeedErrorResponse>() {

            override fun onSuccess(response: ActivityReminderData?) {
                // A null response reports SUCCESS_ACK with a null payload rather than a failure.
                downloadStatus.success(ActivityDetailsMessages.SUCCESS_ACK, response?.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                downloadStatus.failure(ActivityDetailsMessages.FAILURE_NAK)
            }

        }

    }


    object ActivityDetailsMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_ACTIVITY_DETAILS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_ACTIVITY_DETAILS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_ACTIVITY_DETAILS_NAK

        val SUCCESS_EVENT = UIEventMessageType.ACTIVITY_DETAILS_API
    }
}

/*
 * Posts the reality-check continue action and reports the outcome as a reality-check UI event.
 * sendRequestMessage sends REQUEST once, guarded by a hold-off keyed by REQUEST.toString().
 * performDownload runs the call and maps it to SUCCESS_ACK with the payload, or to FAILURE_NAK.
 * sendSuccessEvent and sendFailureEvent both clear the hold-off and then raise SUCCESS_EVENT or
 * FAILURE_EVENT.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.reality_check_dialog.RealityCheckData
import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class RealityCheckContinueFeed : RealityCheckData()
{
	companion object
	{
		fun sendRequestMessage() {
			val holdOffProvider = HoldOffProvider.getInstance()

			// While the key is held off, the call is ignored, so repeated calls before a reply
			// send a single request.
			if (!holdOffProvider.isHeldOff(RealityCheckContinueMessages.REQUEST.toString())) {
				holdOffProvider.addInTransitHoldOff(RealityCheckContinueMessages.REQUEST.toString())
				// Sent with no bundle of its own, only the message type.
				FeedData.sendRequestMessage(RealityCheckContinueMessages.REQUEST)
			}
		}

		fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
			DownloadTask.executeDownloadRequestGamingServices(
				RealityCheckContinueMessages.REQUEST,
				object : NetworkCallback<RealityCheckContinueFeed, FeedErrorResponse>() {
					override fun onFailure(error: FeedErrorResponse?) {
						// The error response is dropped; only the NAK type goes on.
						downloadStatus.failure(RealityCheckContinueMessages.FAILURE_NAK)
					}

					override fun onSuccess(data: RealityCheckContinueFeed) {
						// Unlike the failure path, the response's payload is forwarded along with
						// the ACK.
						downloadStatus.success(RealityCheckContinueMessages.SUCCESS_ACK, data.dataPayload)
					}
				},
				bundle
			)
		}

		fun sendSuccessEvent(dataBundle: Bundle) {
			val holdOffProvider = HoldOffProvider.getInstance()
			// Clearing the hold-off before the event lets a listener send a new continue request
			// straight away.
			holdOffProvider.removeHoldOff(RealityCheckContinueMessages.REQUEST.toString())
			// A missing or mismatched DataObject reaches listeners as null through the safe cast.
			RealityCheckEventMessage.invoke(
				RealityCheckContinueMessages.SUCCESS_EVENT,
				dataBundle.getParcelable<Parcelable>("DataObject") as? RealityCheckData
			)
		}

		fun sendFailureEvent(dataBundle: Bundle) {
			val holdOffProvider = HoldOffProvider.getInstance()
			holdOffProvider.removeHoldOff(RealityCheckContinueMessages.REQUEST.toString())
			// Failure passes the raw bundle to listeners instead of a parsed RealityCheckData.
			RealityCheckEventMessage.invoke(RealityCheckContinueMessages.FAILURE_EVENT, dataBundle)
		}
	}

	/**
	 * Service ACK and NAK types, plus one UI event for each outcome.
	 */
	object RealityCheckContinueMessages
	{
		val REQUEST : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_REQ
		val SUCCESS_ACK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_ACK
		val FAILURE_NAK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_NAK

		val SUCCESS_EVENT: UIEventMessageType = UIEventMessageType.REALITY_CHECK_CONTINUE_API
		val FAILURE_EVENT: UIEventMessageType = UIEventMessageType.REALITY_CHECK_CONTINUE_FAIL
	}
}

/*
 * Fetches free-spins eligibility through the service layer and turns the reply into a UI event.
 * sendRequestMessage queues REQUEST with the banner type. performDownload runs the network call
 * and maps the result to SUCCESS_ACK or FAILURE_NAK. sendSuccessEvent or sendFailureEvent then
 * ends the cycle. A hold-off keyed by REQUEST.toString() is set before sending and cleared by
 * either event method, so those calls must stay paired with each sent request.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.free_spins.BannerType
import com.calbeza.component.components.free_spins.FreeSpinsEligibility
import com.calbeza.component.components.free_spins.FreeSpinsMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class FreeSpinsEligibilityFeed : FreeSpinsEligibility()
{
	companion object
	{
		fun sendRequestMessage(bannerType: BannerType) {
			val holdOffProvider = HoldOffProvider.getInstance()

			// While isHeldOff reports the key, the call is dropped rather than queued, so repeat
			// calls send nothing until an event method clears it.
			if (!holdOffProvider.isHeldOff(FreeSpinsEligibilityMessages.REQUEST.toString())) {
				holdOffProvider.addInTransitHoldOff(FreeSpinsEligibilityMessages.REQUEST.toString())
				val bundle = Bundle()
				// The banner type is stored as its integer type code under the BANNER_TYPE key of
				// the request bundle.
				bundle.putInt("BANNER_TYPE", bannerType.type)
				FeedData.sendRequestMessage(FreeSpinsEligibilityMessages.REQUEST, bundle)
			}
		}

		fun performDownload(parameters: Bundle, downloadStatus: ServiceCallback) {
			DownloadTask.executeDownloadRequestGamingServices(
				FreeSpinsEligibilityMessages.REQUEST,
				object : NetworkCallback<FreeSpinsEligibility, FeedErrorResponse>() {
					// Failure reports only the NAK type; the error response itself is not
					// forwarded.
					override fun onFailure(error: FeedErrorResponse?) {
						downloadStatus.failure(FreeSpinsEligibilityMessages.FAILURE_NAK)
					}

					override fun onSuccess(data: FreeSpinsEligibility?) {
						// A null response yields a null payload alongside SUCCESS_ACK.
						downloadStatus.success(FreeSpinsEligibilityMessages.SUCCESS_ACK, data?.dataPayload)
					}
				},
				parameters
			)
		}

		fun sendSuccessEvent(dataBundle: Bundle) {
			val holdOffProvider = HoldOffProvider.getInstance()
			// The hold-off is cleared before the event is raised, so a listener reacting to the
			// event can request again at once.
			holdOffProvider.removeHoldOff(FreeSpinsEligibilityMessages.REQUEST.toString())
			// A missing DataObject, or one of another type, gives a null eligibility through the
			// safe cast instead of a ClassCastException.
			FreeSpinsMessage.invoke(
				FreeSpinsEligibilityMessages.SUCCESS_EVENT,
				dataBundle.getParcelable<Parcelable>("DataObject") as? FreeSpinsEligibility
			)
		}

		// Failure only clears the hold-off so a later sendRequestMessage can go out; no UI event
		// is raised.
		fun sendFailureEvent() {
			val holdOffProvider = HoldOffProvider.getInstance()
			holdOffProvider.removeHoldOff(FreeSpinsEligibilityMessages.REQUEST.toString())
		}
	}

	/**
	 * Message types tying the request to its ACK and NAK replies and to the UI event raised on
	 * success.
	 */
	object FreeSpinsEligibilityMessages
	{
		val REQUEST : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_REQ
		val SUCCESS_ACK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_ACK
		val FAILURE_NAK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_NAK

		val SUCCESS_EVENT: UIEventMessageType = UIEventMessageType.FREESPINS_ELIGIBILITY_API
	}
}

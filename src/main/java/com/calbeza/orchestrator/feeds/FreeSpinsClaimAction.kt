package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.free_spins.BannerType
import com.calbeza.component.components.free_spins.FreeSpinsClaimResponse
import com.calbeza.component.components.free_spins.FreeSpinsMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.component.uiEvents.UIEventMessageType
import com.google.gson.Gson

/**
 * The latest arriving updates on a free spins claim request json.
 */
class FreeSpinsClaimAction : FreeSpinsClaimResponse() {

    companion object {

        /**
         * The common object logic for releasing a claim free spins request.
         *
         * @param bannerType the reward type.
         */
        fun sendRequestMessage(bannerType: BannerType) {
            // The body carries the app's product ID as an Int and the banner's reward type.
            val requestBody = Gson().toJson(FreeSpinsClaimRequestData(productId = AppDep.dep.getClientConstantsProvider().productID.toInt(), offerType = bannerType.type))
            val bundle = Bundle()
            bundle.putString("CONTENT_BODY", requestBody)
            bundle.putString("CONTENT_TYPE", "application/json")
            // No request is sent while this request type is held off. The hold-off key is the
            // request type's string form.
            if (!HoldOffProvider.getInstance().isHeldOff(FreeSpinsClaimConstants.REQUEST.toString())) {
                FeedData.sendRequestMessage(FreeSpinsClaimConstants.REQUEST, bundle)
            }
        }

        /**
         * The common object logic to performing the Free Spins Claim.
         */
        fun performDownload(parameters: Bundle, downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(FreeSpinsClaimConstants.REQUEST, FreeSpinsClaimDownloadCallback(downloadStatus), parameters)
        }

        /**
         * Success downloading the free spins claim.
         *
         * @param dataBundle to be passed to UI
         */
        fun sendSuccessEvent(dataBundle: Bundle) {
            // Clearing the hold-off on either outcome lets a later claim go through.
            HoldOffProvider.getInstance().removeHoldOff(FreeSpinsClaimConstants.REQUEST.toString())
            // If "DataObject" is missing or is not a FreeSpinsClaimResponse, the UI event receives
            // null.
            FreeSpinsMessage.invoke(FreeSpinsClaimConstants.CLAIM_API_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? FreeSpinsClaimResponse)
        }

        /**
         * Failed downloading the free spins claim.
         *
         * @param dataBundle the bundle containing the required data for this event and any other event it may raise.
         */
        fun sendFailureEvent(dataBundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(FreeSpinsClaimConstants.REQUEST.toString())
            // A null bundle is passed straight through to the error handler.
            ErrorHandler.handleRequestError(dataBundle, null)
        }

        /**
         * The handler for the claim requests callback.
         */
        private class FreeSpinsClaimDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<FreeSpinsClaimResponse, FeedErrorResponse>() {

            override fun onSuccess(response: FreeSpinsClaimResponse?) {
                // A null response still reports success, with a null payload.
                return downloadStatus.success(FreeSpinsClaimConstants.SUCCESS_ACK, response?.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse) {
                // The error response's details are dropped, and only the NAK type is reported.
                downloadStatus.failure(FreeSpinsClaimConstants.FAILURE_NAK)
            }
        }
    }

    private object FreeSpinsClaimConstants {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_FREESPINS_CLAIM_REQ
        val CLAIM_API_EVENT = UIEventMessageType.FREESPINS_CLAIM_API
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_FREESPINS_CLAIM_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_FREESPINS_CLAIM_NAK
    }
}

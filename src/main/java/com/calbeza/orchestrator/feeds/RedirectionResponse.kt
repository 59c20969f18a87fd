/*
 * Holds the redirection check result and runs its request cycle. The parcelable response carries a
 * response code, domain and country code, mapped by their Gson names, and the code alone decides
 * whether a redirect or authentication is needed. The companion sends the request with account
 * location details and downloads it through gaming services. It reports an ACK or a NAK to a
 * ServiceCallback. On success or failure it clears the hold-off and raises an AuthCallbackUiEvent.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import app.bridge.RedirectionOpenAccount
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.AuthCallbackUiEvent
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class RedirectionResponse(
    @SerializedName("response_code") var responseCode: Int? = null,
    @SerializedName("domain") var domain: String? = null,
    @SerializedName("country_code") var countryCode: String? = null
) : BaseFeedData(), Parcelable {

    /**
     * True only for code 3. A null code or any other value gives false.
     */
    fun getAuthenticationRequired(): Boolean {
        return responseCode == USER_NOT_AUTHENTICATED
    }
    /**
     * True only for code 4, so a single response can never call for both a redirect and
     * authentication.
     */
    val shouldRedirect: Boolean
        get() = responseCode == REDIRECTION_REQUIRED

    companion object {
        const val REDIRECTION_REQUIRED = 4
        const val USER_NOT_AUTHENTICATED = 3

        fun sendRequestMessage(openAccount: RedirectionOpenAccount?) {
            if (!HoldOffProvider.getInstance().isHeldOff(RedirectionMessageTypes.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(RedirectionMessageTypes.REQUEST.toString())
                val bundle = Bundle()
                // With a null account the bundle is sent empty. Otherwise the three IDs are
                // copied, and any null ID is stored as null.
                openAccount?.let {
                    bundle.putString("countryId", it.countryId)
                    bundle.putString("countryStateId", it.countryStateId)
                    bundle.putString("activeStateId", it.activeStateId)
                }
                FeedData.sendRequestMessage(RedirectionMessageTypes.REQUEST, bundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle){
            DownloadTask.executeDownloadRequestGamingServices(RedirectionMessageTypes.REQUEST, RedirectionCallback(downloadStatus), dataBundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle){
            HoldOffProvider.getInstance().removeHoldOff(RedirectionMessageTypes.REQUEST.toString())
            // The parcelable under DataObject is passed on without a cast, and it is null if the
            // key is missing.
            AuthCallbackUiEvent(RedirectionMessageTypes.SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject"))
        }

        fun sendFailureEvent(){
            HoldOffProvider.getInstance().removeHoldOff(RedirectionMessageTypes.REQUEST.toString())
            // No error bundle is taken here, so the failure event carries only its type.
            AuthCallbackUiEvent.invoke<Any?>(RedirectionMessageTypes.FAILURE_EVENT)
        }

        class RedirectionCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<RedirectionResponse?, FeedErrorResponse?>() {

            override fun onSuccess(response: RedirectionResponse?) {
                downloadStatus.success(RedirectionMessageTypes.SUCCESS_ACK, response?.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                // The error response is dropped, and the NAK is sent without a payload.
                downloadStatus.failure(RedirectionMessageTypes.FAILURE_NAK)
            }
        }
    }

    object RedirectionMessageTypes {

        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_REDIRECTION_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_REDIRECTION_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_REDIRECTION_NAK
        val SUCCESS_EVENT = UIEventMessageType.REDIRECTION_API
        val FAILURE_EVENT = UIEventMessageType.REDIRECTION_API_FAILURE
    }

}

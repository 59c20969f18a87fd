package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.R
import com.calbeza.component.components.call_to_action.CallToActionDictionary
import com.calbeza.component.components.offers.OfferActionRequestData
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.enums.OptInStatus
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.LoggedUIEventMessage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The latest arriving updates on an offer opt-in request.
 */
data class OfferOptInAction(@SerializedName("already_opted_in") val optedIn: Boolean? = null, var callToAction: CallToActionDictionary? = null) : BaseFeedData(), Parcelable {

    /**
     * @return the opt-in status.
     */
    fun getStatus(): OptInStatus? {
        return OptInStatus.getByValue(optedIn)
    }

    /**
     * @return the message to show to this user once the opt action completes.
     */
    fun getMessageBasedOnStatus(callToAction: CallToActionDictionary?): String?
    {
        // Each outcome prefers the message carried by the call to action and falls back to a
        // bundled string resource. Any other status, including null, is treated as an error.
        return when (getStatus()) {
            OptInStatus.UserHasJustSuccessfullyOptedIn -> callToAction?.messageSuccess ?: asString(R.string.opt_in_success)
            OptInStatus.UserHasTriedToOptInButWasAlreadyOptedInToThisOffer -> callToAction?.messageAlreadyOptedIn ?: asString(R.string.opt_in_already_opted_in)
            else -> callToAction?.messageError ?: asString(R.string.opt_in_failed)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferOptInAction) return false

        if (optedIn != other.optedIn) return false
        if (callToAction != other.callToAction) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, so equal instances hash alike.
        var result = optedIn?.hashCode() ?: 0
        result = 31 * result + (callToAction?.hashCode() ?: 0)
        return result
    }

    //--- Parcelable

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferOptInAction> = object : Parcelable.Creator<OfferOptInAction> {
            override fun createFromParcel(parcel: Parcel): OfferOptInAction {
                // Reads must follow writeToParcel order: the presence flag, then the value only if
                // present, then callToAction.
                return OfferOptInAction(if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readParcelable(OfferOptInAction::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<OfferOptInAction?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Common functionality for sending an offer opt-in request message.
         *
         * @param dataBundle the bundle containing the required data for this event and any other event it may raise.
         */
        fun sendRequestMessage(dataBundle: Bundle) {
            // A missing OFFER_ID gives a null offerId. A non-numeric one throws
            // NumberFormatException before anything is sent.
            dataBundle.putString("CONTENT_BODY", Gson().toJson(OfferActionRequestData(offerId = dataBundle.getString("OFFER_ID")?.toInt())))
            dataBundle.putString("CONTENT_TYPE", "application/json")
            // Nothing is sent while this request type is held off. The hold-off key is the request
            // type's string form.
            if (!HoldOffProvider.getInstance().isHeldOff(OfferOptInConstants.REQUEST.toString())) {
                FeedData.sendRequestMessage(OfferOptInConstants.REQUEST, dataBundle)
            }
        }

        /**
         * Common functionality for performing the actual opt-in request.
         *
         * @param dataBundle the bundle containing the required data for this offer opt-in request.
         * @param downloadStatus the callback methods for this opt-in request.
         */
        fun performDownload(dataBundle: Bundle, downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(OfferOptInConstants.REQUEST, OfferOptInDownloadCallback(downloadStatus, dataBundle), dataBundle)
        }

        /**
         * Common functionality for when the offer opt-in request was successful.
         *
         * @param dataBundle the bundle containing the required data for this event and any other event it may raise.
         */
        fun sendSuccessEvent(dataBundle: Bundle) {
            // Clearing the hold-off on both success and failure lets a later opt-in request
            // through.
            HoldOffProvider.getInstance().removeHoldOff(OfferOptInConstants.REQUEST.toString())
            LoggedUIEventMessage.invoke(OfferOptInConstants.SUCCESS_EVENT, FeedData.fromBundle<FeedData>(dataBundle))
        }

        /**
         * Common functionality for when the offer opt-in request failed.
         *
         * @param dataBundle the bundle containing the required data for this event and any other event it may raise.
         */
        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(OfferOptInConstants.REQUEST.toString())
            ErrorHandler.handleRequestError(dataBundle, null)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nullable Boolean is written as a presence flag followed by the value only when
        // present: null is [0], true is [1, 1], false is [1, 0].
        out.writeInt(optedIn.let { if (it == null) 0 else 1 })
        optedIn?.let { out.writeInt(if (it) 1 else 0) }
        out.writeParcelable(callToAction, flags)
    }

    private object OfferOptInConstants {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_OFFER_OPTIN_REQ
        val SUCCESS_EVENT = UIEventMessageType.OFFER_OPTIN_API
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_OPTIN_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_OFFER_OPTIN_NAK
    }

    /**
     * The callback for handling the offer opt-in request response.
     *
     * @param dataBundle the bundle containing the required data for this offer opt-in request.
     * @param downloadStatus the callback methods for this opt-in request.
     */
    private class OfferOptInDownloadCallback(private val downloadStatus: ServiceCallback, private val dataBundle: Bundle) : NetworkCallback<OfferOptInAction, FeedErrorResponse>() {
        override fun onFailure(feedErrorResponse: FeedErrorResponse) {
            // Any error response maps to the NAK, and its details are not passed on.
            return downloadStatus.failure(OfferOptInConstants.FAILURE_NAK)
        }

        override fun onSuccess(response: OfferOptInAction?) {
            // The call to action is rebuilt from the request bundle's strings, so the caller's
            // messages travel with the response. A null response still reports success, with a
            // null payload.
            return downloadStatus.success(OfferOptInConstants.SUCCESS_ACK, with(CallToActionDictionary()) {
                text = dataBundle.getString("TITLE")
                messageSuccess = dataBundle.getString("MSG_SUCCESS")
                messageAlreadyOptedIn = dataBundle.getString("MSG_ALREADY_OPT_IN")
                messageError = dataBundle.getString("MSG_ERROR")
                response?.callToAction = this
                response?.dataPayload
            })
        }
    }

    /**
     * @return a string for the required resource.
     */
    private fun asString(resId: Int): String {
        return AppDep.dep.resources.getString(resId)
    }
}

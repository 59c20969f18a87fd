/*
 * Registers a device push token with a server through the service-message pipeline and reports the
 * outcome to the UI. sendRequestMessage builds a JSON body from client constants and the old and
 * new tokens, then posts the REQUEST message behind a hold-off keyed on REQUEST.toString().
 * performDownload runs the network call, and its callback reports SUCCESS_ACK or FAILURE_NAK to a
 * ServiceCallback. sendSuccessEvent and sendFailureEvent each remove that same hold-off key before
 * emitting their UI event.
 */
package com.calbeza.orchestrator.feeds.pushNotifications

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.component.feeds.FeedErrorResponse
import com.google.gson.Gson
import app.uievent.UiEventMessage

class PushTokenRegistration : PushNotificationCredentials() {

    /**
     * Pairs the service request, ack and nak types with this flow's UI events; REQUEST.toString()
     * also serves as the hold-off key.
     */
    object PushTokenMessageTypes {
        val REQUEST: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_PUSH_TOKEN_REQ
        val SUCCESS_ACK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_PUSH_TOKEN_ACK
        val FAILURE_NAK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_PUSH_TOKEN_NAK
        val SUCCESS_EVENT: UIEventMessageType = UIEventMessageType.REGISTER_PUSH_TOKEN_SUCCESS_MESSAGE
        val NETWORK_REQUEST_FAILURE: UIEventMessageType = UIEventMessageType.REGISTER_PUSH_TOKEN_FAILURE_MESSAGE
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushTokenRegistration> = PushTokenRegistrationCreator()

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(PushTokenMessageTypes.REQUEST.toString())//Remove the hold off before we send the event back to the ui.
            // The cast throws ClassCastException for a non-null payload of another type, and by
            // then the hold-off has already been removed.
            UiEventMessage.invoke(PushTokenMessageTypes.SUCCESS_EVENT,
                FeedData.fromBundle(dataBundle) as PushNotificationCredentials?
            )
        }

        /**
         * Gson writes each field under its SerializedName, so the body looks like
         * {"product_id":..,"old_token":..,"new_token":..}; by default Gson drops null fields from
         * the output.
         */
        private fun prepareBundle(oldToken: String, newToken: String) : Bundle {
            val constants = AppDep.dep.getClientConstantsProvider()
            val requestData = RegisterPushTokenRequestData(
                productId = constants.productID.toInt(),
                countryCode = constants.countryCode,
                variant = constants.appVariant,
                languageCultureName = constants.languageCultureName,
                os = constants.operatingSystem.toInt(),
                oldToken = oldToken,
                newToken = newToken
            )
            return Bundle().apply {
                putString("CONTENT_BODY", Gson().toJson(
                    requestData
                ))
                putString("CONTENT_TYPE", "application/json")
            }
        }

        /**
         * Sends only when no hold-off is registered under the REQUEST key, and registers that key
         * before sending; a call made while the key is present is dropped without any error or
         * event.
         */
        fun sendRequestMessage(oldToken: String, newToken: String) {
            if (!HoldOffProvider.getInstance().isHeldOff(PushTokenMessageTypes.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(PushTokenMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(PushTokenMessageTypes.REQUEST, prepareBundle(oldToken, newToken))
            }
        }

        /**
         * Clears the hold-off first, then forwards the possibly null bundle unchanged with the
         * failure UI event.
         */
        fun sendFailureEvent(dataBundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(PushTokenMessageTypes.REQUEST.toString())
            UiEventMessage.invoke(PushTokenMessageTypes.NETWORK_REQUEST_FAILURE, dataBundle)
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            DownloadTask.executeDownloadRequestGamingServices(
                PushTokenMessageTypes.REQUEST,
                    PushTokenDownloadCallback(downloadStatus),
                bundle
            )
        }

        /**
         * A failure reports FAILURE_NAK with the error's payload and a success reports SUCCESS_ACK
         * with the credentials' payload; either payload is null when the callback receives null.
         */
        class PushTokenDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<PushNotificationCredentials, FeedErrorResponse>() {
            override fun onFailure(error: FeedErrorResponse?) {
                downloadStatus.failure(PushTokenMessageTypes.FAILURE_NAK, error?.dataPayload)
            }

            override fun onSuccess(credentials: PushNotificationCredentials?) {
                downloadStatus.success(PushTokenMessageTypes.SUCCESS_ACK, credentials?.dataPayload)
            }
        }

    }

    /**
     * No field state is written, so every instance read back by the creator is a fresh default
     * object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1) // Marker value, read back and ignored by the creator
    }

    class PushTokenRegistrationCreator : Parcelable.Creator<PushTokenRegistration> {

        override fun createFromParcel(parcel: Parcel): PushTokenRegistration {
            parcel.readInt() // Skips the marker value written by writeToParcel
            return PushTokenRegistration()
        }

        override fun newArray(size: Int): Array<PushTokenRegistration?> {
            return arrayOfNulls(size)
        }
    }

}

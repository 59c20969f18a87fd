/*
 * Fetches alternative-authentication validation rules in four steps: it queues a request, runs the
 * download, turns the result into an ACK or NAK service message, and then posts a UI event.
 * sendRequestMessage sets a hold-off keyed on the REQUEST type's string. sendSuccessEvent and
 * sendFailureEvent clear that hold-off, so only one request can be in flight at a time. The nested
 * message-type object links the service-side REQ/ACK/NAK types to the UI success and failure
 * events, and the creator class lets the feed be passed as a Parcelable.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.auth.PinPolicyData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import events.TypedUiEventMessage

class AltAuthValidationRulesFeed : PinPolicyData() {

    /**
     * Only the marker int 1 is written and no field values. createFromParcel reads that int back
     * and returns a new instance, so an unparcelled copy starts from default state.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AltAuthValidationRulesFeed> = AltAuthValidationRulesCreator()

        //EVENT CREATION
        fun sendRequestMessage(deviceId: String, authenticationToken: String, authenticationMethod: String) {
            // The hold-off key is REQUEST.toString(). If a request is already held off, this call
            // does nothing, so repeated calls before a result arrives are dropped.
            if(!HoldOffProvider.getInstance().isHeldOff(AltAuthValidationRulesMessageTypes.REQUEST.toString())) {
                // The hold-off is set before the message is sent, so any call arriving while this
                // one is in transit sees it as held off.
                HoldOffProvider.getInstance().addInTransitHoldOff(AltAuthValidationRulesMessageTypes.REQUEST.toString())
                val bundle = Bundle()
                bundle.putString("DEVICE_ID", deviceId)
                bundle.putString("AUTHENTICATION_TOKEN", authenticationToken)
                bundle.putString("AUTHENTICATION_METHOD",authenticationMethod)
                FeedData.sendRequestMessage(AltAuthValidationRulesMessageTypes.REQUEST, bundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {
            // The caller's bundle goes to DownloadTask unchanged. The callback only maps the
            // outcome onto this feed's ACK or NAK type and its payload.
            DownloadTask.executeDownloadRequestGamingServices(AltAuthValidationRulesMessageTypes.REQUEST, object : NetworkCallback<AltAuthValidationRulesFeed, FeedErrorResponse?>() {
                override fun onSuccess(response: AltAuthValidationRulesFeed) {
                    downloadStatus.success(AltAuthValidationRulesMessageTypes.SUCCESS_ACK, response.dataPayload)
                }

                override fun onFailure(error: FeedErrorResponse?) {
                    // The error can be null. In that case the NAK carries a null payload.
                    downloadStatus.failure(AltAuthValidationRulesMessageTypes.FAILURE_NAK, error?.dataPayload)
                }
            }, bundle)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // This releases the key set in sendRequestMessage, and sendFailureEvent does the same.
            // Until one of them runs, new requests are ignored.
            HoldOffProvider.getInstance().removeHoldOff(AltAuthValidationRulesMessageTypes.REQUEST.toString())
            // The result is read from the "DataObject" key as PinPolicyData, and a missing key
            // gives null. The message object is built here and not stored.
            TypedUiEventMessage(AltAuthValidationRulesMessageTypes.SUCCESS_EVENT, dataBundle.getParcelable<PinPolicyData>("DataObject"))
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(AltAuthValidationRulesMessageTypes.REQUEST.toString())
            // On failure the whole bundle is forwarded rather than a single extracted object.
            TypedUiEventMessage(AltAuthValidationRulesMessageTypes.FAILURE_EVENT, dataBundle)
        }
    }

    object AltAuthValidationRulesMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_NAK

        val SUCCESS_EVENT = UIEventMessageType.ALT_AUTH_VALIDATION_RULES_API;
        val FAILURE_EVENT = UIEventMessageType.ALT_AUTH_VALIDATION_RULES_FAIL;
    }

    class AltAuthValidationRulesCreator: Parcelable.Creator<AltAuthValidationRulesFeed> {
        override fun createFromParcel(parcel: Parcel): AltAuthValidationRulesFeed {
            // The marker int must be read so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return AltAuthValidationRulesFeed()
        }

        override fun newArray(size: Int): Array<AltAuthValidationRulesFeed?> {
            return arrayOfNulls(size)
        }
    }
}

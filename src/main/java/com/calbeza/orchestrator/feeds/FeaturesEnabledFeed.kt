/*
 * Fetches the features-enabled feed and reports the outcome to the UI. sendRequestMessage sends
 * REQUEST only when its hold-off key is clear, and it sets that key first.
 * performDownloadFeaturesEnabled runs the download, and FeaturesEnabledCallback turns the result
 * into an ACK carrying the payload or a bare NAK for the ServiceCallback. sendSuccessEvent and
 * sendFailureEvent both clear the same hold-off key before they publish, so further requests stay
 * skipped until one of them runs.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import app.content.FeaturesDeserializer
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.PersistentUiEventMessage

class FeaturesEnabledFeed: FeaturesEnabledDictionary() {

    companion object {

        /**
         * FeaturesDeserializer is registered against this class so the response parses into a
         * FeaturesEnabledFeed. The request itself carries an empty Bundle.
         */
        fun performDownloadFeaturesEnabled(downloadStatus: ServiceCallback) {
            val dataDeserializerMap = HashMap<Class<*>, Any>()
            dataDeserializerMap.put(FeaturesEnabledFeed::class.java, FeaturesDeserializer())

            DownloadTask.executeDownloadRequestGamingServices(FeaturesEnabledMessageTypes.REQUEST, FeaturesEnabledCallback(downloadStatus),
                Bundle() ,dataDeserializerMap)
        }

        fun sendSuccessEvent(dataBundle:Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(FeaturesEnabledMessageTypes.REQUEST.toString())
            // The safe cast gives null when "DataObject" is missing or holds another type. In that
            // case no timestamp is set and the event carries null.
            val fetchedData = dataBundle.getParcelable<Parcelable>("DataObject") as? FeaturesEnabledFeed
            fetchedData?.lastFetchedTime = System.currentTimeMillis()
            PersistentUiEventMessage(FeaturesEnabledMessageTypes.SUCCESS_EVENT,fetchedData)
        }

        fun sendFailureEvent(bundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(FeaturesEnabledMessageTypes.REQUEST.toString())
            ErrorHandler.handleRequestError(bundle,FeaturesEnabledMessageTypes.NETWORK_REQUEST_FAILURE)
        }

        fun sendRequestMessage() {
            // The hold-off check and insert keep one request in flight: a second call made before
            // a success or failure event is dropped silently.
            if(!HoldOffProvider.getInstance().isHeldOff(FeaturesEnabledMessageTypes.REQUEST.toString()))
            {
                HoldOffProvider.getInstance().addInTransitHoldOff(FeaturesEnabledMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(FeaturesEnabledMessageTypes.REQUEST)
            }
        }

        class FeaturesEnabledCallback(private val downloadStatus: ServiceCallback) :
                NetworkCallback<FeaturesEnabledFeed, FeedErrorResponse>()
        {

            /**
             * The FeedErrorResponse is discarded, so the ServiceCallback only learns the NAK type.
             */
            override fun onFailure(error: FeedErrorResponse?) { downloadStatus.failure(FeaturesEnabledMessageTypes.FAILURE_NAK) }

            /**
             * A null feed still reports SUCCESS_ACK, with a null payload.
             */
            override fun onSuccess(data: FeaturesEnabledFeed?) { downloadStatus.success(FeaturesEnabledMessageTypes.SUCCESS_ACK, data?.dataPayload) }
        }
    }

    object FeaturesEnabledMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_FEATURES_ENABLED_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_FEATURES_ENABLED_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_FEATURES_ENABLED_NAK

        val SUCCESS_EVENT = UIEventMessageType.FEATURES_ENABLED_LIST_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_FEATURES_ENABLED
    }



}

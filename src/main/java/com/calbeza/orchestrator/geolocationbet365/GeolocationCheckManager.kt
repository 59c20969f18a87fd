/*
 * Drives a location check round trip. sendRequestMessage posts the coordinates as a JSON body
 * unless a hold-off for the request key is active, then sets an in-transit hold-off so that repeat
 * calls are dropped until a reply clears it. performDownload runs the download with a Gson adapter
 * for GeoState and maps the result through GeolocationCheckCallback to the ACK or NAK service
 * message. sendSuccessEvent and sendFailureEvent each remove the hold-off and raise the UI event;
 * the success path carries the parsed GeoLocationData.
 */
package com.calbeza.orchestrator.geolocationbet365

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.geolocationbet365.GeoState
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import geolocation.GeoLocationData
import geolocation.GeoStateTypeAdapter
import geolocation.LatLongCoordinate
import geolocation.UiEventMessageWrapper

object GeolocationCheckManager : GeoLocationData(), DownloadTask.CustomTypeAdapterProvider {

    /**
     * Registers GeoStateTypeAdapter for GeoState fields, building a fresh map on each call.
     */
    override fun getCustomTypeAdapters(): Map<Class<*>, TypeAdapter<*>> {
        return mutableMapOf(
            GeoState::class.java to GeoStateTypeAdapter()
        )
    }

    fun performDownload(parameters: Bundle, downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequest(
            GeolocationCheckMessages.REQUEST,
            GeolocationCheckCallback(downloadStatus),
            parameters,
            getCustomTypeAdapters()
        )
    }

    fun sendFailureEvent(bundle: Bundle?) {
        val holdOffProvider = HoldOffProvider.getInstance()
        holdOffProvider.removeHoldOff(GeolocationCheckMessages.REQUEST.toString())

        UiEventMessageWrapper.invoke(
            GeolocationCheckMessages.BET365_LOCATION_CHECK_API_EVENT,
            bundle
        )
    }

    fun sendRequestMessage(lat: Double, long: Double) {
        val holdOffProvider = HoldOffProvider.getInstance()
        // Returns silently while the hold-off is active, so a second call made before the first
        // reply is dropped rather than queued.
        if (holdOffProvider.isHeldOff(GeolocationCheckMessages.REQUEST.toString())) {
            return
        }
        holdOffProvider.addInTransitHoldOff(GeolocationCheckMessages.REQUEST.toString())
        val bundle = Bundle()
        val coordinateBody = LatLongCoordinate(lat, long)
        // The coordinates travel as a JSON string under CONTENT_BODY, with CONTENT_TYPE naming its
        // media type.
        bundle.putString("CONTENT_BODY", Gson().toJson(coordinateBody))
        bundle.putString("CONTENT_TYPE", "application/json")
        FeedData.sendRequestMessage(GeolocationCheckMessages.REQUEST, bundle)
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        val holdOffProvider = HoldOffProvider.getInstance()
        holdOffProvider.removeHoldOff(GeolocationCheckMessages.REQUEST.toString())
        // The safe cast yields null when the DataObject entry is missing or is not a
        // GeoLocationData, and the UI event then carries that null.
        UiEventMessageWrapper.invoke(
            GeolocationCheckMessages.BET365_LOCATION_CHECK_API_EVENT,
            dataBundle.getParcelable<Parcelable>("DataObject") as? GeoLocationData
        )
    }

    object GeolocationCheckMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_POST_BET365_LOCATION_CHECK_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_POST_BET365_LOCATION_CHECK_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_POST_BET365_LOCATION_CHECK_NAK
        val BET365_LOCATION_CHECK_API_EVENT: UIEventMessageType = UIEventMessageType.BET365_LOCATION_CHECK_API_EVENT

    }

    class GeolocationCheckCallback(private val downloadStatus: ServiceCallback) : TypedCallback<GeoLocationData>() {

        /**
         * The error payload is discarded, so only the NAK type reaches the service callback.
         */
        override fun onFailure(error: GeoLocationData?) {
            this@GeolocationCheckCallback.downloadStatus.failure(
                GeolocationCheckMessages.FAILURE_NAK
            )
        }

        override fun onSuccess(response: GeoLocationData) {
            this@GeolocationCheckCallback.downloadStatus.success(
                GeolocationCheckMessages.SUCCESS_ACK, response.dataPayload
            )
        }

        override fun onCancelled() {
            // ignored
        }
    }
}

/*
 * Singleton feed for the rooms poll request. sendRequestMessage posts REQUEST with no hold-off, so
 * each call sends one request. performDownload runs the network call, and RoomsDownloadCallback
 * reports SUCCESS_ACK or FAILURE_NAK to a ServiceCallback. sendSuccessEvent and sentFailureEvent
 * read the "DataObject" entry of a bundle and build a RoomsUiEventMessage.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import com.calbeza.component.components.rooms.RoomsData
import com.calbeza.component.components.rooms.RoomsUiEventMessage
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object RoomsFeed : RoomsData() {

    object RoomsMessageTypes
    {
        // There is no FAILURE_EVENT here; sentFailureEvent uses
        // UIEventMessageType.ROOMS_FEED_API_FAILURE directly.
        val REQUEST : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ
        val SUCCESS_ACK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_ACK
        val FAILURE_NAK : ServiceMessageType = ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_NAK
        val SUCCESS_EVENT : UIEventMessageType = UIEventMessageType.ROOMS_FEED_API

    }

    fun performDownload(downloadStatus : ServiceCallback)
    {
        DownloadTask.executeDownloadRequestGamingServices(RoomsMessageTypes.REQUEST, RoomsDownloadCallback(downloadStatus))
    }

    fun sendSuccessEvent(dataBundle: Bundle)
    {
        // The as? cast gives null for a missing entry or one of another type, and the event then
        // carries null.
        RoomsUiEventMessage(RoomsMessageTypes.SUCCESS_EVENT, dataBundle.getParcelable<Parcelable>("DataObject") as? RoomsData)
    }

    fun sendRequestMessage() {
        FeedData.sendRequestMessage(RoomsMessageTypes.REQUEST)
    }

    fun sentFailureEvent(dataBundle: Bundle)
    {
        val errorResponse:FeedErrorResponse? = dataBundle.getParcelable<Parcelable>("DataObject") as? FeedErrorResponse
        val errorCode = errorResponse?.errorCode

        // When the bundle holds no FeedErrorResponse, or that response has no errorCode, the event
        // gets an empty string instead.
        RoomsUiEventMessage(UIEventMessageType.ROOMS_FEED_API_FAILURE,errorCode ?: "")
    }

    class RoomsDownloadCallback(private val downloadStatus : ServiceCallback) : NetworkCallback<RoomsData, FeedErrorResponse>(){
        override fun onSuccess(response: RoomsData) {
            // response is declared non-null here, unlike the failure path, where a null error
            // gives a null payload.
            downloadStatus.success(RoomsMessageTypes.SUCCESS_ACK, response.dataPayload)
        }

        override fun onFailure(errorResponse: FeedErrorResponse?) {
            downloadStatus.failure(RoomsMessageTypes.FAILURE_NAK, errorResponse?.dataPayload)
        }
    }
}

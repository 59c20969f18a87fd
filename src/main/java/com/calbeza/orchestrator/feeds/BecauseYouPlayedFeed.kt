/*
 * Runs one "because you played" request at a time, guarded by a shared hold-off keyed on the
 * string form of REQUEST. sendRequestMessage sets that hold-off and posts the request with the
 * recently played tokens. performDownload runs the network call, and
 * BecauseYouPlayedDownloadCallback turns its outcome into a SUCCESS_ACK or FAILURE_NAK on the
 * ServiceCallback. sendSuccessEvent and sendFailureEvent both clear the hold-off, so a later
 * sendRequestMessage can post again. Only success raises a UI event, and only when the bundle
 * holds a BecauseYouPlayed.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import app.gamemessages.UiEventMessage
import com.calbeza.component.components.because_you_played.BecauseYouPlayed
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

object BecauseYouPlayedFeed: BaseFeedData() {

    /**
     * Service message types for the request and its ACK/NAK replies, plus the UI event types used
     * for results.
     */
    object BecauseYouPlayedMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_NAK

        val SUCCESS_EVENT = UIEventMessageType.BECAUSE_YOU_PLAYED_API
        val FAILURE_EVENT = UIEventMessageType.BECAUSE_YOU_PLAYED_API_FAILURE
    }

    /**
     * While the hold-off for REQUEST is set, this call returns without doing anything. A null
     * token string is stored as an empty string, so the bundle always has the
     * RECENTLY_PLAYED_GAME_TOKENS key.
     */
    fun sendRequestMessage(recentlyPlayedTokens: String?){
        val holdOffProvider = HoldOffProvider.getInstance()
        if (!holdOffProvider.isHeldOff(BecauseYouPlayedMessageTypes.REQUEST.toString())) {

            val becauseYouPlayedUrlData = Bundle()
            becauseYouPlayedUrlData.putString("RECENTLY_PLAYED_GAME_TOKENS", recentlyPlayedTokens ?: "")

            // The hold-off is added before the message is posted, so a second call made during the
            // send sees it and is skipped.
            holdOffProvider.addInTransitHoldOff(BecauseYouPlayedMessageTypes.REQUEST.toString())
            FeedData.sendRequestMessage(BecauseYouPlayedMessageTypes.REQUEST, becauseYouPlayedUrlData)
        }
    }

    fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
        // The callback wraps downloadStatus, so the network result reaches the service only as an
        // ACK or NAK message type.
        DownloadTask.executeDownloadRequestGamingServices(BecauseYouPlayedMessageTypes.REQUEST, BecauseYouPlayedDownloadCallback(downloadStatus), dataBundle)
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        HoldOffProvider.getInstance().removeHoldOff(BecauseYouPlayedMessageTypes.REQUEST.toString())
        // Requires the bundle to hold a BecauseYouPlayed. No event is raised if the object is
        // missing or of another type, and the hold-off has already been cleared by then.
        val becauseYouPlayed = FeedData.fromBundle<FeedData>(dataBundle) as? BecauseYouPlayed ?: return
        // The message is only constructed here with the unpacked result, and no reference to it is
        // kept.
        UiEventMessage(BecauseYouPlayedMessageTypes.SUCCESS_EVENT, becauseYouPlayed)
    }

    /**
     * Failure raises no UI event here. It only frees the request type so it can be sent again.
     */
    fun sendFailureEvent() {
        HoldOffProvider.getInstance().removeHoldOff(BecauseYouPlayedMessageTypes.REQUEST.toString())
    }

    /**
     * A failure sends FAILURE_NAK and drops the error body. A success forwards the result's
     * dataPayload with SUCCESS_ACK, or null when the result itself is null.
     */
    class BecauseYouPlayedDownloadCallback(private val downloadStatus: ServiceCallback) : NetworkCallback<BecauseYouPlayed, FeedErrorResponse>() {

        override fun onFailure(error: FeedErrorResponse?) {
            downloadStatus.failure(BecauseYouPlayedMessageTypes.FAILURE_NAK)
        }

        override fun onSuccess(becauseYouPlayed: BecauseYouPlayed?) {
            downloadStatus.success(BecauseYouPlayedMessageTypes.SUCCESS_ACK, becauseYouPlayed?.dataPayload)
        }
    }

}

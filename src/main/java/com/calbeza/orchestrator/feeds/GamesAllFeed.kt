/*
 * Fetches the full games list through the gaming-services download path and skips new requests
 * while one is held off. sendRequestMessage marks the REQUEST key as held off before posting.
 * performDownload runs the download, and the callback answers with SUCCESS_ACK plus payload or
 * with FAILURE_NAK. sendSuccessEvent or sendFailureEvent then clears the key and posts the
 * matching UI event. The key, REQUEST.toString(), is the shared state: until one of those two
 * methods runs, sendRequestMessage posts nothing while HoldOffProvider reports the key held off.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import events2.GamesAllData
import events2.TypedUIEventMessage

object GamesAllFeed: BaseFeedData() {

    private class GamesAllCallback(private val downloadStatus: ServiceCallback): NetworkCallback<GamesAllData, FeedErrorResponse>() {
        override fun onSuccess(feed: GamesAllData?) {
            downloadStatus.success(GamesAllTypes.SUCCESS_ACK, feed?.dataPayload)
        }

        override fun onFailure(feedError: FeedErrorResponse?) {
            // The FeedErrorResponse is dropped, so the NAK carries no payload.
            downloadStatus.failure(GamesAllTypes.FAILURE_NAK)
        }
    }

    object GamesAllTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_GAMES_ALL_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_GAMES_ALL_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_GAMES_ALL_NAK
        val SUCCESS_EVENT = UIEventMessageType.GAMES_ALL_FEED_API
        val FAILURE_EVENT = UIEventMessageType.GAMES_ALL_FEED_API_FAILURE
    }

    fun sendRequestMessage() {
        val holdOffProvider = HoldOffProvider.getInstance()
        // Check then add: the first call sets the hold-off and posts, and a second call made
        // before the hold-off is cleared posts nothing.
        if (!holdOffProvider.isHeldOff(GamesAllTypes.REQUEST.toString())) {
            holdOffProvider.addInTransitHoldOff(GamesAllTypes.REQUEST.toString())
            FeedData.sendRequestMessage(GamesAllTypes.REQUEST)
        }
    }

    fun performDownload(downloadStatus: ServiceCallback) {
        DownloadTask.executeDownloadRequestGamingServices(GamesAllTypes.REQUEST,
            GamesAllFeed.GamesAllCallback(downloadStatus))
    }

    fun sendSuccessEvent(dataBundle: Bundle) {
        val holdOffProvider = HoldOffProvider.getInstance()
        // The hold-off is cleared before parsing, so the key is released even if the cast below
        // throws.
        holdOffProvider.removeHoldOff(GamesAllTypes.REQUEST.toString())
        // fromBundle's result is cast to GamesAllData?; null stays null, and any other non-null
        // FeedData type throws ClassCastException.
        val gamesAllFeed = FeedData.fromBundle<FeedData>(dataBundle) as GamesAllData?
        gamesAllFeed?.lastFetchedTime = System.currentTimeMillis()
        // The event is posted even when the feed is null, so listeners must handle a null payload.
        TypedUIEventMessage.invoke(GamesAllTypes.SUCCESS_EVENT, gamesAllFeed)
    }

    fun sendFailureEvent() {
        val holdOffProvider = HoldOffProvider.getInstance()
        holdOffProvider.removeHoldOff(GamesAllTypes.REQUEST.toString())
        // The type argument is explicit because a null payload gives the compiler nothing to infer
        // it from.
        TypedUIEventMessage.invoke<GamesAllData>(GamesAllTypes.FAILURE_EVENT, null)
    }

}

/*
 * Loads the games home-page content, parses it with a dedicated deserializer and hands it to the
 * UI. Instances of the class are the parsed payload, while the companion drives the request.
 * sendRequestMessage sets a hold-off on the REQUEST key and posts; performDownload downloads with
 * GamesHomePageDeserializer registered for this class, and the callback returns SUCCESS_ACK with
 * payload or FAILURE_NAK. sendSuccessEvent reads the feed on a new thread, refreshes its
 * call-to-actions and timestamp, clears the hold-off and posts a flagged UI event, while
 * sendFailureEvent clears the hold-off and hands the bundle to ErrorHandler.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import app.content.GamesHomePageDeserializer
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.feeds.HomePageContent
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.FlaggedUiEventMessage

/**
 * Extends HomePageContent, and both the deserialized response and the DataObject read back from
 * the bundle are of this type.
 */
class GamesHomePageContentFeed(): HomePageContent() {

    companion object {

        class GamesHomePageContentCallback(private val downloadStatus: ServiceCallback): NetworkCallback<GamesHomePageContentFeed, FeedErrorResponse>() {
            override fun onSuccess(feed: GamesHomePageContentFeed?) {
                downloadStatus.success(GamesHomePageContentTypes.SUCCESS_ACK, feed?.dataPayload)
            }

            override fun onFailure(feedError: FeedErrorResponse?) {
                downloadStatus.failure(GamesHomePageContentTypes.FAILURE_NAK)
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // This runs on its own thread, so the method returns before the feed is updated. The
            // hold-off stays set until the thread clears it, and a request sent in that gap is
            // skipped.
            Thread {
                // This is null when the bundle has no DataObject; both updates are then skipped,
                // but the event still posts with null.
                val gamesHomePageContentFeed = dataBundle.getParcelable<GamesHomePageContentFeed>("DataObject")
                gamesHomePageContentFeed?.updatePromotionCallToActions()
                gamesHomePageContentFeed?.lastFetchedTime = System.currentTimeMillis()
                HoldOffProvider.getInstance().removeHoldOff(GamesHomePageContentTypes.REQUEST.toString())
                FlaggedUiEventMessage.invoke(UIEventMessageType.GAMES_HOME_PAGE_CONTENT_API, gamesHomePageContentFeed)
            }.start()
        }

        fun sendFailureEvent(bundle: Bundle?) {
            val holdOffProvider = HoldOffProvider.getInstance()
            holdOffProvider.removeHoldOff(GamesHomePageContentTypes.REQUEST.toString())
            // No hold-off remains after a failure, so the next sendRequestMessage posts again.
            ErrorHandler.handleRequestError(bundle, GamesHomePageContentTypes.NETWORK_REQUEST_FAILURE)
        }

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()
            if (!holdOffProvider.isHeldOff(GamesHomePageContentTypes.REQUEST.toString())) {
                holdOffProvider.addInTransitHoldOff(GamesHomePageContentTypes.REQUEST.toString())
                FeedData.sendRequestMessage(GamesHomePageContentTypes.REQUEST)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback) {
            val deserializers = hashMapOf<Class<*>, Any>()
            // The map is keyed by class, so the download builds GamesHomePageContentFeed with this
            // deserializer.
            deserializers[GamesHomePageContentFeed::class.java] = GamesHomePageDeserializer()
            DownloadTask.executeDownloadRequestGamingServices(GamesHomePageContentTypes.REQUEST,
                GamesHomePageContentCallback(downloadStatus),
                Bundle(),
                deserializers)
        }

        fun cancelDownload(){
            // Cancels by the REQUEST type, the same key that performDownload started with.
            DownloadTask.cancelDownloadRequest(GamesHomePageContentTypes.REQUEST)
        }

    }

    /**
     * NETWORK_REQUEST_FAILURE is the UI event type given to ErrorHandler when a request fails.
     */
    object GamesHomePageContentTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_NAK
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_GAMES_HOMEPAGE
    }
}

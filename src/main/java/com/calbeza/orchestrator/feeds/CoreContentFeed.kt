/*
 * Fetches the core content feed and turns its result into UI events, with every entry point in the
 * companion object. sendRequestMessage adds an in-transit hold-off keyed on the REQUEST type's
 * string before handing the request to FeedData, and skips the send while that key is held off.
 * performDownload runs the network call and reports an ACK or NAK to the given ServiceCallback.
 * sendSuccessEvent and sentFailureEvent both remove that same key before publishing, one as a UI
 * event and the other through ErrorHandler.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import app.content.CoreContentDeserializer
import com.calbeza.component.enums.LinkPosition
import com.calbeza.component.enums.LinkSource
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.FeedConfiguration
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.CoreContentUiEventMessage

class CoreContentFeed : FeedConfiguration() {

    companion object {
        fun performDownload(downloadStatus: ServiceCallback) {
            // A fresh map is built on each call, pairing each class with the adapter DownloadTask
            // is given for it: the feed itself goes through CoreContentDeserializer and the three
            // link enums through MenuLink's adapters.
            val adapters = HashMap<Class<*>, Any>()
            adapters[CoreContentFeed::class.java] = CoreContentDeserializer()
            adapters[LinkType::class.java] = MenuLink.LinkTypeAdapter()
            adapters[LinkPosition::class.java] = MenuLink.LinkPositionAdapter()
            adapters[LinkSource::class.java] = MenuLink.LinkSourceAdapter()
            DownloadTask.executeDownloadRequestGamingServices(
                CoreContentMessageTypes.REQUEST,
                object : NetworkCallback<CoreContentFeed, FeedErrorResponse>() {
                    // Only the NAK type is reported here; the error's payload is not passed on,
                    // unlike the success path.
                    override fun onFailure(error: FeedErrorResponse?) {
                        downloadStatus.failure(CoreContentMessageTypes.FAILURE_NAK)
                    }

                    // A null feed yields a null payload in the ACK, since the safe call
                    // short-circuits.
                    override fun onSuccess(feed: CoreContentFeed?) {
                        downloadStatus.success(
                            CoreContentMessageTypes.SUCCESS_ACK,
                            feed?.dataPayload
                        )
                    }
                }, Bundle(), adapters
            )
        }

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()
            // The check, the add and the later removals all use REQUEST.toString(), so each method
            // must build the key the same way for them to match.
            if (!holdOffProvider.isHeldOff(CoreContentMessageTypes.REQUEST.toString())) {
                // Added before the send, so the key is already recorded while the request is in
                // flight; the success and failure methods below remove it.
                holdOffProvider.addInTransitHoldOff(CoreContentMessageTypes.REQUEST.toString())
                FeedData.sendRequestMessage(CoreContentMessageTypes.REQUEST)
            }
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            // Remove holdOff from holdq manager
            HoldOffProvider.getInstance().removeHoldOff(CoreContentMessageTypes.REQUEST.toString())
            // The parcelable under "DataObject" gets lastFetchedTime set to the current epoch
            // milliseconds before being wrapped; if the key is missing, the message is built with
            // null instead.
            CoreContentUiEventMessage(
                CoreContentMessageTypes.SUCCESS_EVENT,
                dataBundle.getParcelable<FeedConfiguration>("DataObject")?.apply { lastFetchedTime = System.currentTimeMillis() }
            )
        }

        fun sentFailureEvent(bundle: Bundle?) {
            // Remove holdOff from holdq manager
            HoldOffProvider.getInstance().removeHoldOff(CoreContentMessageTypes.REQUEST.toString())
            // The hold-off is removed first, then the bundle goes to ErrorHandler tagged with the
            // core-content network-failure UI event type.
            ErrorHandler.handleRequestError(
                bundle,
                CoreContentMessageTypes.NETWORK_REQUEST_FAILURE
            )
        }
    }

    /**
     * Maps this feed's steps to shared message types: REQUEST, ACK and NAK are service messages,
     * while SUCCESS_EVENT and NETWORK_REQUEST_FAILURE are UI event types.
     */
    object CoreContentMessageTypes {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_CORE_CONTENT_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_CORE_CONTENT_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_CORE_CONTENT_NAK
        val SUCCESS_EVENT = UIEventMessageType.CORE_CONTENT_FEED_API
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_CORE_CONTENT
    }
}

/*
 * Fetches the localized-strings dictionary and reports the result as service acknowledgements and
 * UI events. sendRequestMessage guards REQUEST with a hold-off keyed by REQUEST.toString(), which
 * sendSuccessEvent and sentFailureEvent clear. performDownload passes an empty Bundle and a parser
 * map that pairs LocalizedStringsDictionary with a FeedParser. LocalizedStringsCallback maps the
 * outcome to SUCCESS_ACK or FAILURE_NAK. On success, the dictionary read from the bundle is
 * stamped with the fetch time before it goes out in a DataUIEventMessage. On failure, the bundle
 * goes to ErrorHandler.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import app.content.FeedParser
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.feeds.LocalizedStringsDictionary
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage

class LocalizedStringsFeed : LocalizedStringsDictionary() {

    object Messages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_LOCALIZED_STRINGS_REQ
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_LOCALIZED_STRINGS_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_LOCALIZED_STRINGS_NAK
        val SUCCESS_EVENT = UIEventMessageType.APP_LOCALIZATION_CONTENT
        val NETWORK_REQUEST_FAILURE = UIEventMessageType.NETWORK_REQUEST_FAILURE_APP_LOCALIZATION_CONTENT
    }
    companion object {
        fun performDownload(downloadStatus : ServiceCallback){

//           Creating the hashmap to connect the desired feed data class with
//           the appropriate feed parser.

            val parserMap = hashMapOf<Class<*>, Any>(
                    Pair<Class<*>, FeedParser>(LocalizedStringsDictionary::class.java, FeedParser())
            )

            DownloadTask.executeDownloadRequestGamingServices(Messages.REQUEST,
                    LocalizedStringsCallback(downloadStatus), Bundle(), parserMap)
        }

        fun sendRequestMessage() {
            val holdOffProvider = HoldOffProvider.getInstance()

            // A request still held off under this key suppresses the duplicate. Only the success
            // or failure handlers below remove the key in this file.
            if (holdOffProvider.isHeldOff(Messages.REQUEST.toString())) {
                return
            }
            holdOffProvider.addInTransitHoldOff(Messages.REQUEST.toString())
            FeedData.sendRequestMessage(Messages.REQUEST)
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())

            // Casting to a nullable type lets a null result through, but a non-null object of
            // another type throws ClassCastException.
            val payload : BaseFeedData? = FeedData.fromBundle(dataBundle) as LocalizedStringsDictionary?
            payload?.lastFetchedTime = System.currentTimeMillis()

            DataUIEventMessage(
                    Messages.SUCCESS_EVENT,
                            payload
            )

        }

        fun sentFailureEvent(bundle: Bundle?) {
            HoldOffProvider.getInstance().removeHoldOff(Messages.REQUEST.toString())

            // ErrorHandler receives the bundle as given, possibly null, together with this feed's
            // failure event type.
            ErrorHandler.handleRequestError(bundle, Messages.NETWORK_REQUEST_FAILURE)
        }

        class LocalizedStringsCallback(private val downloadStatus: ServiceCallback): NetworkCallback<LocalizedStringsDictionary, FeedErrorResponse>(){
            override fun onSuccess(response: LocalizedStringsDictionary?) {
                downloadStatus.success(Messages.SUCCESS_ACK, response?.dataPayload)
            }

            override fun onFailure(error: FeedErrorResponse?) {
                // The error object is not forwarded, so downloadStatus receives only the NAK type.
                downloadStatus.failure(Messages.FAILURE_NAK)
            }

        }
    }

}

/*
 * Requests a game launch URL and hands the reply back to the caller through a
 * BundleResultReceiver. sendRequestMessage builds a JSON body from client config and the game
 * token. It puts the receiver into the request bundle under RESULT_RECEIVER_KEY and queues
 * REQUEST. performDownload takes the receiver back out and re-attaches it to whichever bundle the
 * network call produces, so sendSuccessEvent and sendFailureEvent can find it. The class itself is
 * the parsed response, with launch_url and token mapped by Gson and both fields written to and
 * read from a Parcel.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.interfaces.BundleResultReceiver
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.error.ErrorHandler
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.AppConfigProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Response of the game launch URL request, holding the launch URL and its token.
 */
class GameLaunchUrlFeed(
    @SerializedName("launch_url")
    var launchUrl: String? = null,

    @SerializedName("token")
    var token: String? = null
) : BaseFeedData(), Parcelable {

    /**
     * Zero, because the parcel carries only two strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order, launchUrl then token, must match the read order in createFromParcel, since
     * the parcel has no field tags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(launchUrl)
        out.writeString(token)
    }

    class GameLaunchUrlCreator : Parcelable.Creator<GameLaunchUrlFeed> {
        /**
         * Reads the two strings in the order writeToParcel wrote them; a null field comes back as
         * null.
         */
        override fun createFromParcel(`in`: Parcel): GameLaunchUrlFeed =
            GameLaunchUrlFeed(`in`.readString(), `in`.readString())

        override fun newArray(size: Int): Array<GameLaunchUrlFeed?> = arrayOfNulls(size)
    }

    object GameLaunchMessages {
        val REQUEST: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_GAME_LAUNCH_URL_REQ
        val SUCCESS_ACK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_GAME_LAUNCH_URL_ACK
        val FAILURE_NAK: ServiceMessageType = ServiceMessageType.SERVICE_EVENT_POST_GAME_LAUNCH_URL_NAK

        /**
         * Bundle key under which the caller's receiver travels from the request, through the
         * download, to the final event.
         */
        const val RESULT_RECEIVER_KEY = "RESULT_RECEIVER_KEY"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GameLaunchUrlFeed> = GameLaunchUrlCreator()

        /**
         * Fetched from AppDep on each access rather than cached, so building one request body
         * reads the provider several times.
         */
        val clientConstantsProvider: AppConfigProvider
            get() = AppDep.dep.getClientConstantsProvider()

        /**
         * Sends the request for the launch URL of the specified game token.
         *
         * @param gameToken The game token to open.
         * @param isDemo Whether this is a demo mode launch.
         * @param receiver Result receiver that will receive the response in a Bundle.
         */
        fun sendRequestMessage(gameToken: String, isDemo: Boolean, receiver: BundleResultReceiver) {
            val args = Bundle()

            val requestBody = GameLaunchUrlRequestData(
                gameToken = gameToken,
                gameManagementProductId = clientConstantsProvider.getGameManagementProductId().toInt(),
                freePlay = isDemo,
                countryCode = when {
                    // Demo launches use the demo country code. For example, isDemo = true sends
                    // countryCodeForDemo together with freePlay = true, while false sends
                    // countryCode with freePlay = false.
                    isDemo -> clientConstantsProvider.countryCodeForDemo
                    else -> clientConstantsProvider.countryCode
                },
                languageCode = clientConstantsProvider.languageCultureName,
                os = clientConstantsProvider.operatingSystem.toInt(),
                device = clientConstantsProvider.userAgent
            )

            // The body is serialized to JSON here and sent as CONTENT_BODY with a matching
            // CONTENT_TYPE; the receiver rides in the same bundle.
            args.putString("CONTENT_BODY", Gson().toJson(requestBody))
            args.putString("CONTENT_TYPE", "application/json")
            args.putParcelable(GameLaunchMessages.RESULT_RECEIVER_KEY, receiver)

            FeedData.sendRequestMessage(GameLaunchMessages.REQUEST, args)
        }

        /**
         * Performs the actual download task.
         */
        fun performDownload(downloadStatus: ServiceCallback, bundle: Bundle) {

            // Pulled out before the call because both callbacks build new bundles; it is null if
            // the request bundle carried no receiver.
            val resultReceiver = bundle.getParcelable<BundleResultReceiver>(GameLaunchMessages.RESULT_RECEIVER_KEY)

            DownloadTask.executeDownloadRequestGamingServices(
                GameLaunchMessages.REQUEST,
                object : NetworkCallback<GameLaunchUrlFeed, FeedErrorResponse?>() {
                    override fun onSuccess(data: GameLaunchUrlFeed?) {
                        // This local bundle shadows the method parameter; a null response becomes
                        // an empty bundle so the receiver can still be attached.
                        val bundle = data?.dataPayload ?: Bundle()
                        bundle.putParcelable(GameLaunchMessages.RESULT_RECEIVER_KEY, resultReceiver)
                        downloadStatus.success(GameLaunchMessages.SUCCESS_ACK, bundle)
                    }

                    override fun onFailure(error: FeedErrorResponse?) {
                        // The failure path does the same: the error payload, or an empty bundle,
                        // carries the receiver on to sendFailureEvent.
                        val bundle = error?.dataPayload ?: Bundle()
                        bundle.putParcelable(GameLaunchMessages.RESULT_RECEIVER_KEY, resultReceiver)
                        downloadStatus.failure(GameLaunchMessages.FAILURE_NAK, bundle)
                    }
                },
                bundle
            )
        }

        /**
         * Called on success. Delivers the result to the originating caller via the ResultReceiver.
         */
        fun sendSuccessEvent(dataBundle: Bundle) {
            val receiver = dataBundle.getParcelable<BundleResultReceiver>(GameLaunchMessages.RESULT_RECEIVER_KEY)
            // Success is reported as true with the whole bundle; if no receiver is present,
            // nothing is delivered.
            receiver?.onComplete(true, dataBundle)
        }

        /**
         * Called on failure. Delegates to the global ErrorHandler and notifies the ResultReceiver.
         */
        fun sendFailureEvent(dataBundle: Bundle) {
            // The shared error handling runs first, with no UI event type, and only then is the
            // caller told false.
            ErrorHandler.handleRequestError(dataBundle, null as UIEventMessageType?)
            val receiver = dataBundle.getParcelable<BundleResultReceiver>(GameLaunchMessages.RESULT_RECEIVER_KEY)
            receiver?.onComplete(false, dataBundle)
        }
    }
}

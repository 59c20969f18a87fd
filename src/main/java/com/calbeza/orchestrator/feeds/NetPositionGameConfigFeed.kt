/*
 * Requests the net-position game configuration and turns the answer into a UI event.
 * sendRequestMessage packs a game token and two flags into a Bundle and posts REQUEST, but only
 * when no hold-off keyed on REQUEST.toString() is active. performDownload runs the network call
 * and hands the result to NetPositionGameConfigCallback, which reports ACK or NAK to the
 * ServiceCallback. sendSuccessEvent and sendFailureEvent both clear the hold-off, so a new request
 * can go out only after one of them runs.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import android.os.Parcelable
import app.uievents.NetPositionConfig
import app.uievents.NetPositionUiEvent
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.TypedCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType

class NetPositionGameConfigFeed: NetPositionConfig() {

    /**
     * Bundle keys shared by the request bundle and the ACK payload, plus the service and UI
     * message types this feed sends and answers.
     */
    object NetPositionGameConfigMessages {
        const val GAME_TOKEN = "GAME_TOKEN"
        const val RELOAD_GAME = "RELOAD_GAME"
        const val CHECK_OFFERS = "CHECK_OFFERS"

        val REQUEST =
            ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_REQ
        val SUCCESS_ACK =
            ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_ACK
        val FAILURE_NAK =
            ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_NAK
        val SUCCESS_EVENT =
            UIEventMessageType.NET_POSITION_GAME_CONFIG_API
        val FAILURE_EVENT =
            UIEventMessageType.NETWORK_REQUEST_FAILURE_NET_POSITION_GAME_CONFIG
    }

    companion object {
        fun sendRequestMessage(gameToken: String, reloadGame: Boolean, checkOffers: Boolean) {
            val holdOffProvider = HoldOffProvider.getInstance()

            // Only one request is in flight at a time: while the hold-off is set, further calls
            // return without sending, and their token and flags are dropped.
            if (!holdOffProvider.isHeldOff(NetPositionGameConfigMessages.REQUEST.toString())) {
                // Set before posting so that a second call arriving before the answer is ignored;
                // it is cleared in sendSuccessEvent or sendFailureEvent.
                holdOffProvider.addInTransitHoldOff(NetPositionGameConfigMessages.REQUEST.toString())

                val dataBundle = Bundle()
                dataBundle.putString(NetPositionGameConfigMessages.GAME_TOKEN, gameToken)
                dataBundle.putBoolean(NetPositionGameConfigMessages.RELOAD_GAME, reloadGame)
                dataBundle.putBoolean(NetPositionGameConfigMessages.CHECK_OFFERS, checkOffers)

                FeedData.sendRequestMessage(NetPositionGameConfigMessages.REQUEST, dataBundle)
            }
        }

        fun performDownload(downloadStatus: ServiceCallback, dataBundle: Bundle) {
            // Bundle.getBoolean gives false for a missing key, so a bundle without the flags runs
            // as no reload and no offers check.
            val reloadGame = dataBundle.getBoolean(NetPositionGameConfigMessages.RELOAD_GAME)
            val checkOffers = dataBundle.getBoolean(NetPositionGameConfigMessages.CHECK_OFFERS)
            DownloadTask.executeDownloadRequest(
                NetPositionGameConfigMessages.REQUEST,
                NetPositionGameConfigCallback(reloadGame, checkOffers, downloadStatus),
                dataBundle
            )
        }

        fun sendSuccessEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(NetPositionGameConfigMessages.REQUEST.toString())
            // Falls back to false when "DataObject" is absent or holds something that is not a
            // NetPositionConfig.
            val netPositionRequired =
                (dataBundle.getParcelable<Parcelable>("DataObject") as? NetPositionConfig)?.netPositionRequired
                    ?: false

            val payload = Bundle()
            payload.putBoolean(
                "NET_POSITION_REQUIRED_KEY",
                netPositionRequired
            )
            // The flags are read under the keys the callback wrote them with and republished under
            // the *_KEY names the UI payload uses.
            payload.putBoolean("RELOAD_GAME_KEY", dataBundle.getBoolean(
                NetPositionGameConfigMessages.RELOAD_GAME))
            payload.putBoolean("CHECK_OFFERS_KEY", dataBundle.getBoolean(
                NetPositionGameConfigMessages.CHECK_OFFERS))

            NetPositionUiEvent(NetPositionGameConfigMessages.SUCCESS_EVENT, payload)
        }

        fun sendFailureEvent(dataBundle: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(NetPositionGameConfigMessages.REQUEST.toString())
            NetPositionUiEvent(NetPositionGameConfigMessages.FAILURE_EVENT, dataBundle)
        }

        class NetPositionGameConfigCallback(
            private val reloadGame: Boolean,
            private val checkOffers: Boolean,
            private val downloadStatus: ServiceCallback
        ) : TypedCallback<NetPositionConfig>() {
            override fun onSuccess(response: NetPositionConfig?) {
                // An empty Bundle stands in for a null response so that the flags still have
                // somewhere to go.
                val payload = response?.dataPayload ?: Bundle()
                // Copies the flags captured from the request into the ACK payload, which is where
                // sendSuccessEvent reads them.
                payload.putBoolean(NetPositionGameConfigMessages.RELOAD_GAME, reloadGame)
                payload.putBoolean(NetPositionGameConfigMessages.CHECK_OFFERS, checkOffers)
                downloadStatus.success(NetPositionGameConfigMessages.SUCCESS_ACK, payload)
            }

            override fun onFailure(response: NetPositionConfig?) {
                // No flags are attached on failure; the NAK carries the response payload, or null
                // when there is no response.
                downloadStatus.failure(NetPositionGameConfigMessages.FAILURE_NAK, response?.dataPayload)
            }

            override fun onCancelled() {}
        }
    }
}

/*
 * Fetches the currency formatting configuration and shares it with the UI through request,
 * download and event steps. sendRequestMessage holds off the REQUEST key and posts the message.
 * performDownload runs the network call and reports to the ServiceCallback with a non-null bundle.
 * The event methods clear the same key and send a generic UI event: on success it carries a
 * FeedData rebuilt from the bundle, and on failure it carries null.
 */
package com.calbeza.orchestrator.feeds

import android.os.Bundle
import com.calbeza.component.feeds.CurrencyConfig
import com.calbeza.component.feeds.FeedData
import com.calbeza.component.feeds.FeedErrorResponse
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.network.DownloadTask
import com.calbeza.orchestrator.network.NetworkCallback
import com.calbeza.orchestrator.providers.HoldOffProvider
import com.calbeza.orchestrator.services.ServiceCallback
import com.calbeza.orchestrator.services.ServiceMessageType
import com.calbeza.orchestrator.uiEvents.GenericUiEvent

class CurrencyFormattingConfigFeed: CurrencyConfig() {

    companion object {

        fun performDownload(downloadStatus: ServiceCallback) {
            DownloadTask.executeDownloadRequestGamingServices(CurrencyFormattingConfigMessages.REQUEST,
                object : NetworkCallback<CurrencyConfig, FeedErrorResponse>() {

                    override fun onSuccess(data: CurrencyConfig?) {
                        // A missing response becomes an empty Bundle, so the callback always gets
                        // a non-null payload.
                        val bundle: Bundle = data?.dataPayload ?: Bundle()
                        downloadStatus.success(CurrencyFormattingConfigMessages.SUCCESS_ACK, bundle)
                    }

                    override fun onFailure(error: FeedErrorResponse?) {
                        val bundle: Bundle = error?.dataPayload ?: Bundle()
                        // The failure also goes through downloadStatus.success, with the
                        // FAILURE_NAK type and the error's payload. Only the message type tells a
                        // failure apart from a success here.
                        downloadStatus.success(CurrencyFormattingConfigMessages.FAILURE_NAK, bundle)
                    }
                })
        }

        fun sendSuccessEvent(response: Bundle) {
            HoldOffProvider.getInstance().removeHoldOff(CurrencyFormattingConfigMessages.REQUEST.toString())
            // The bundle is turned back into FeedData for listeners of SUCCESS_EVENT.
            GenericUiEvent.invoke(CurrencyFormattingConfigMessages.SUCCESS_EVENT, FeedData.fromBundle<FeedData>(response))
        }

        fun sendFailureEvent() {
            HoldOffProvider.getInstance().removeHoldOff(CurrencyFormattingConfigMessages.REQUEST.toString())
            // The failure event has no payload.
            GenericUiEvent.invoke(CurrencyFormattingConfigMessages.FAILURE_EVENT, null)
        }

        fun sendRequestMessage() {
            // Once the key is added, later calls do nothing until one of the event methods removes
            // it.
            if (!HoldOffProvider.getInstance().isHeldOff(CurrencyFormattingConfigMessages.REQUEST.toString())) {
                HoldOffProvider.getInstance().addInTransitHoldOff(CurrencyFormattingConfigMessages.REQUEST.toString())
                FeedData.sendRequestMessage(CurrencyFormattingConfigMessages.REQUEST)
            }
        }
    }

    internal object CurrencyFormattingConfigMessages {
        val REQUEST = ServiceMessageType.SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_REG
        val SUCCESS_ACK = ServiceMessageType.SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_ACK
        val FAILURE_NAK = ServiceMessageType.SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_NAK

        val SUCCESS_EVENT = UIEventMessageType.CURRENCY_FORMATTING_CONFIG_API
        val FAILURE_EVENT = UIEventMessageType.CURRENCY_FORMATTING_CONFIG_API_FAILURE
    }
}

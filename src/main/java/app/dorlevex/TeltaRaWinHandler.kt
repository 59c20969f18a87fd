/*
 * Turns PRIZE_DROPS_WIN gaming pushes into a win dialog event. handle checks that the push is a
 * DorleVex message and that the feature is on. It then parses the push with parseDorleVexMessage
 * and checks the type. handleWinPrizeDrops deserializes messageData into a
 * PrizeDropsWinPushMessage. It then constructs a PRIZE_DROP_SHOW_WIN_DIALOG DialogEventMessage
 * whose bundle names the SHOW_WIN_MODAL dialog.
 */
package app.dorlevex

import app.uievents3.DialogEventMessage
import app.util.compat.bundleOf
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.websocket.push_message.PushMessage
import com.calbeza.component.components.websocket.push_message.plugins.DorleVexMessageType
import com.calbeza.component.components.websocket.push_message.plugins.PrizeDropsWinPushMessage
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/**
 * Handles gaming push messages of type PRIZE_DROPS_WIN, and only while the TeltaRaGoService
 * feature is enabled.
 */
class TeltaRaWinHandler : DorleVexMessageHandler() {

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Base Class overrides
    // //////////////////////////////////////////////////////////////////////////////////////////////

    override fun canHandleMessageType(gamingMessage: DorleVexMessage): Boolean {
        return gamingMessage.type == DorleVexMessageType.PRIZE_DROPS_WIN
    }

    override fun isEnabled(): Boolean {
        // The feature is queried on every handle call rather than cached in this class.
        val teltaRaGoServiceFeatureEnabled = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService)
        return teltaRaGoServiceFeatureEnabled
    }
    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    // //////////////////////////////////////////////////////////////////////////////////////////////

    private fun parseTeltaRaWinPushMessage(gamingMessageJsonElement: JsonElement): PrizeDropsWinPushMessage {
        // Builds a fresh default Gson on each call, with no custom type adapters registered.
        val gson = GsonBuilder()
            .create()

        val teltaRaWinPushMessage = gson.fromJson(gamingMessageJsonElement, PrizeDropsWinPushMessage::class.java)
        return teltaRaWinPushMessage
    }

    private fun handleWinPrizeDrops(gamingMessage: DorleVexMessage): Boolean {
        // When messageData is null, prizeDrops is null, and the dialog event is still raised with
        // a null SHOW_WIN_VALUE.
        val prizeDrops = gamingMessage.messageData?.let { jsonElement ->
            parseTeltaRaWinPushMessage(jsonElement)
        }

        // DIALOG_TYPE selects the SHOW_WIN_MODAL variant, and SHOW_WIN_VALUE carries the parsed
        // prize data.
        val bundle = bundleOf(
            "DIALOG_TYPE" to "SHOW_WIN_MODAL",
            "SHOW_WIN_VALUE" to prizeDrops
        )
        DialogEventMessage(UIEventMessageType.PRIZE_DROP_SHOW_WIN_DIALOG, bundle)
        // Always true once reached, so a matching message is claimed even when its payload was
        // absent.
        return true
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Public Methods
    // //////////////////////////////////////////////////////////////////////////////////////////////

    override fun handle(pushMessage: PushMessage): Boolean {
        // Non-DorleVex pushes and a disabled feature both return false before any parsing.
        if (!isDorleVexMessage(pushMessage) || !isEnabled()) {
            return false
        }

        val gamingMessage = parseDorleVexMessage(pushMessage)
        // Both a null parse result and any gaming type other than PRIZE_DROPS_WIN are reported as
        // unhandled.
        if (gamingMessage == null || !canHandleMessageType(gamingMessage)) {
            return false
        }

        val handled = handleWinPrizeDrops(gamingMessage)

        return handled
    }
}

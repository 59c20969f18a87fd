/*
 * Claims push messages whose details include an entry with subject "RGNotification". When the
 * EscalatedActivity product feature is on, it also constructs a SHOW_ESCALATED_ACTIVITY UI event
 * message.
 */
package app.dorlevex

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.websocket.push_message.PushMessage
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.SimpleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class EscalatedActivityHandler: PushMessageHandler {

    private val rgNotification = "RGNotification"

    private fun isEnabled(): Boolean {
        val escalatedActivityEnabled = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.EscalatedActivity)
        return escalatedActivityEnabled
    }

    override fun handle(pushMessage: PushMessage): Boolean {

        val handle = pushMessage.details.firstOrNull() { it.subject == rgNotification } != null

        // Because && short-circuits, the feature flag is read only after a match. A matching
        // message is claimed with true even when the feature is off.
        if (handle && isEnabled()) {
            SimpleUIEventMessage(UIEventMessageType.SHOW_ESCALATED_ACTIVITY)
        }

        return handle
    }
}

/*
 * Turns push messages into step-up verification UI events while the StepUpVerification
 * in-development feature is on. handle checks the flag first, then
 * handleStepUpVerificationPushMessage takes over. It parses the non-empty message text as JSON
 * into a StepUpVerificationPushMessage and puts it in a Bundle. It then constructs a
 * STEP_UP_VERIFICATION_PUSH_MESSAGE_RECEIVED message carrying that Bundle.
 */
package app.dorlevex

import android.os.Bundle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.stepup_verification.StepUpVerificationMessage
import com.calbeza.component.components.websocket.push_message.PushMessage
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.google.gson.GsonBuilder

class StepUpVerificationHandler: PushMessageHandler {

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Base Class overrides
    // //////////////////////////////////////////////////////////////////////////////////////////////

    override fun handle(pushMessage: PushMessage): Boolean {
        // With the feature off, the message is reported as unhandled and its body is never parsed.
        if (!isEnabled()) {
            return false
        }


        return handleStepUpVerificationPushMessage(pushMessage)
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    // //////////////////////////////////////////////////////////////////////////////////////////////

    private fun isEnabled(): Boolean {
        val feature = AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.StepUpVerification)
        return feature
    }

    /**
     * Builds a default Gson on each call. The "SS" and "SR" JSON keys fill the two nullable Int
     * fields, and a key missing from the JSON leaves its field null.
     */
    private fun parseStepUpVerificationPushMessage(messageData: String): StepUpVerificationPushMessage {
        val gson = GsonBuilder()
            .create()

        val stepUpPushMessage = gson.fromJson(messageData, StepUpVerificationPushMessage::class.java)
        return stepUpPushMessage
    }

    private fun handleStepUpVerificationPushMessage(pushMessage: PushMessage): Boolean {

        // An empty body returns false. Any non-empty body returns true once the event message is
        // constructed.
        if (pushMessage.message.isNotEmpty()) {
            val bundle = Bundle()
            val dialogVDP = parseStepUpVerificationPushMessage(pushMessage.message)
            val key = "STEP_UP_VERIFICATION_PUSH_MESSAGE"
            // Whatever reads this Bundle must use this exact key string to get the parcelable
            // back.
            bundle.putParcelable(key, dialogVDP)
            StepUpVerificationMessage(UIEventMessageType.STEP_UP_VERIFICATION_PUSH_MESSAGE_RECEIVED, bundle)
            return true
        }

        return false
    }
}

package app.bridge2

import app.googlepay.GooglePaySupportedEvent
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Handles a request payment request, passing the message on as a UI event so it can be acted upon elsewhere
 */
internal class GooglePayRequestPaymentHandler : ApiMessageHandler(API) {

    companion object {
        private const val API = "GOOGLEPAY_REQUEST_PAYMENT"
    }

    override fun onApiMatching(): Boolean {
        // Forwards the whole request JSON as a string, so every field reaches the receiver.
        GooglePaySupportedEvent(UIEventMessageType.GOOGLEPAY_PAYMENT_REQUEST, jsonMessage.toString())
        return false
    }
}

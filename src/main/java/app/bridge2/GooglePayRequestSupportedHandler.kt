/*
 * Turns a GOOGLEPAY_REQUEST_SUPPORTED message into a GooglePaySupportedEvent of type
 * GOOGLEPAY_SUPPORTED_REQUEST with the API name as payload, and returns false.
 */
package app.bridge2

import app.googlepay.GooglePaySupportedEvent
import com.calbeza.component.uiEvents.UIEventMessageType

internal class GooglePayRequestSupportedHandler: ApiMessageHandler(API) {

    companion object {
        private const val API = "GOOGLEPAY_REQUEST_SUPPORTED"
    }

    override fun onApiMatching(): Boolean {
        GooglePaySupportedEvent(UIEventMessageType.GOOGLEPAY_SUPPORTED_REQUEST, API)
        return false
    }
}

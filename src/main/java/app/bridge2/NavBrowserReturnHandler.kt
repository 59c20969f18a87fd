/*
 * Raises a CHECK_URL_CONTAINS UrlMessage, which pairs a URL fragment with a web view return value.
 */
package app.bridge2

import app.messages.UrlMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class NavBrowserReturnHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "NAV_BROWSERRETURN"
    }

    override fun onApiMatching(): Boolean {
        val urlContains: String = jsonMessage.optString("urlContains") ?: ""
        val webviewReturn: String = jsonMessage.optString("webviewReturn") ?: ""

        // Both fields must be non-empty, so {"urlContains":"done"} on its own sends nothing and
        // returns true.
        val hasUrlAndMessageBeenProvided = (urlContains.isNotEmpty() && webviewReturn.isNotEmpty())

        if (hasUrlAndMessageBeenProvided) {
            UrlMessage(UIEventMessageType.CHECK_URL_CONTAINS, urlContains, webviewReturn)
        }

        return !hasUrlAndMessageBeenProvided
    }
}

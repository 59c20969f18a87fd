/*
 * Handles IFRAME_COMPLETE by creating a WebViewResultMessage with the matching result, ignoring
 * every message field, and returns false.
 */
package app.bridge2

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.WebViewResult

class IframeCompleteHandler() : ApiMessageHandler(API) {

    companion object {
        const val API = "IFRAME_COMPLETE"
    }

    override fun onApiMatching(): Boolean {
        WebViewResultMessage(WebViewResult.IFRAME_COMPLETE)
        return false
    }
}

/*
 * Handles IFRAME_CLOSE by raising the IFRAME_COMPLETE web view result, the same result
 * IframeCompleteHandler raises, and returns false.
 */
package app.bridge2

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.WebViewResult

class IframeCloseHandler() : ApiMessageHandler(API) {

    companion object {
        const val API = "IFRAME_CLOSE"
    }

    override fun onApiMatching(): Boolean {
        WebViewResultMessage(WebViewResult.IFRAME_COMPLETE)
        return false
    }
}

/*
 * Raises the MEMBERSCLOSE_FOR_REAUTHENTICATION web view result when SESSION_EXPIRED arrives,
 * passing along the message's url.
 */
package app.bridge2

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.WebViewResult

class SessionExpiredHandler() : ApiMessageHandler(API) {

    companion object {
        const val API = "SESSION_EXPIRED"
    }

    override fun onApiMatching(): Boolean {
        // A missing url becomes an empty string, which is still passed on.
        val callbackevent = jsonMessage.optString("url")
        WebViewResultMessage(WebViewResult.MEMBERSCLOSE_FOR_REAUTHENTICATION, callbackevent)
        return false
    }
}

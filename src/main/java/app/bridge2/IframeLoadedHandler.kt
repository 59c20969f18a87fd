/*
 * Replies to IFRAME_LOADED by building an IFRAME_HOSTED post message for the window target and
 * wrapping it in a PostMessageMessage.
 */
package app.bridge2

import app.bridge.PostMessageBuilder
import app.messages.PostMessageMessage

class IframeLoadedHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "IFRAME_LOADED"
        private const val RESPONSE = "IFRAME_HOSTED"
    }

    /**
     * Each call creates a new builder, with no parameters added.
     */
    private fun getJavaScriptResponse() = PostMessageBuilder(RESPONSE, "window", true)

    override fun onApiMatching(): Boolean {
        PostMessageMessage(getJavaScriptResponse())
        return false
    }
}

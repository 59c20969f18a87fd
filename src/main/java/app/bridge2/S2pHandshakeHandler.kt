/*
 * Answers the s2p.handshake message with a p2s.handshake post message aimed at the window target.
 */
package app.bridge2

import app.bridge.PostMessageBuilder
import app.messages.PostMessageMessage

class S2pHandshakeHandler() : ApiMessageHandler(API) {

    companion object {
        private const val API = "s2p.handshake"
        private const val RESPONSE = "p2s.handshake"
    }

    /**
     * Each call builds a fresh builder with no parameters.
     */
    private fun getJavaScriptResponse() = PostMessageBuilder(RESPONSE, "window", true)

    override fun onApiMatching(): Boolean {
        PostMessageMessage(getJavaScriptResponse())
        return false
    }
}

/*
 * Wraps a URL containing step/oauth/login in any case as the url parameter of a NAV_OAUTH_EVENT
 * post message. It hands that message's JavaScript string to a ResponseEventMessage and returns
 * false; other URLs return true.
 */
package app.webview.plugins

import app.bridge.PostMessageBuilder
import app.messages.ResponseEventMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient

class OAuthLoginWebPlugin: UrlProcessor() {

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.containsIgnoreCase("step/oauth/login")) {
            val postMessage = PostMessageBuilder("NAV_OAUTH_EVENT", "ns_hostprotocollib_protocol.WebkitProtocol.Callback", false, false)
            postMessage.addParameter("url", url)
            ResponseEventMessage(postMessage.getAsEvaluateJavaScriptString())

            return false
        }

        return true
    }

}

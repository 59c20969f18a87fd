/*
 * URLs that start with tel:, checked case-sensitively, become a TelephoneIntentMessage carrying
 * the whole URL and return false; other URLs return true.
 */
package app.webview.plugins

import app.messages.TelephoneIntentMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient

class TelLinkHandler : UrlProcessor() {
    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val telProtocolPrefix = "tel:"
        if (url.startsWith(telProtocolPrefix)) {
            TelephoneIntentMessage(url) // pass whole url scheme through
            return false
        }
        return true
    }
}

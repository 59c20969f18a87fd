/*
 * Catches URLs that begin with mailto:, creates an EmailIntentMessage holding the whole URL, then
 * returns false; other URLs return true.
 */
package app.webview.plugins

import app.messages.EmailIntentMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient

class MailtoUrlHandler :
    UrlProcessor() {
    fun generateFinishedWebViewEvent(url: String) {
        EmailIntentMessage(url) // pass whole url scheme through
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val mailtoProtocolPrefix = "mailto:"
        // This is plain String.startsWith, so case matters: MAILTO:x is not caught.
        if (url.startsWith(mailtoProtocolPrefix)) {
            generateFinishedWebViewEvent(url)
            return false
        }
        return true
    }
}

/*
 * Creates a WebViewResultMessage with GAMELAUNCH_ERROR for any URL that contains /SagalaError,
 * ignoring case, and returns false; other URLs return true. No scheme is required, so an http page
 * at that path matches too.
 */
package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class SagalaErrorUrlHandler : UrlProcessor() {
    fun generateFinishedWebViewEvent() {
        WebViewResultMessage(WebViewResult.GAMELAUNCH_ERROR)
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val processedUrl = init(url)
        if (processedUrl.containsIgnoreCase("/SagalaError")) {
            generateFinishedWebViewEvent()
            return false
        }
        return true
    }
}

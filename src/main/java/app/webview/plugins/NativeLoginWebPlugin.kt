/*
 * Builds a MEMBERSCLOSE web view result when the URL contains /nativelogin in any case and at any
 * position, and returns false then and true otherwise.
 */
package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class NativeLoginWebPlugin: UrlProcessor() {

    fun generateFinishedWebViewEvent() {
        WebViewResultMessage(WebViewResult.MEMBERSCLOSE)
    }

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.containsIgnoreCase("/nativelogin")) {
            generateFinishedWebViewEvent()
            return false
        }
        return true
    }

}

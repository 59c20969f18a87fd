package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class LoginUrlHandler :
    UrlProcessor() {
    private fun generateFinishedWebViewEvent() {
        WebViewResultMessage(WebViewResult.AUTHENTICATE)
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.startsWithIgnoreCase("gaming://") && urlStr.containsIgnoreCase("login")) {
            generateFinishedWebViewEvent()
            return false
        }
        return true
    }
}

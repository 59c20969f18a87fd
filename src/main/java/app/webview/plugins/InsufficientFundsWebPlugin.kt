package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class InsufficientFundsWebPlugin: UrlProcessor() {

    fun generateFinishedWebViewEvent() {
        WebViewResultMessage(WebViewResult.INSUFFICIENT)
    }

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)

        if (urlStr.startsWithIgnoreCase("gaming://") && urlStr.containsIgnoreCase("insufficient")) {
            generateFinishedWebViewEvent()
            return false
        }

        return true
    }

}

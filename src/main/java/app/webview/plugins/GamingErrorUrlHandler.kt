package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class GamingErrorUrlHandler : UrlProcessor() {
    fun generateFinishedWebViewEvent() {
        WebViewResultMessage(WebViewResult.GAMELAUNCH_ERROR)
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.startsWithIgnoreCase("gaming://") && urlStr.containsIgnoreCase("error")) {
            generateFinishedWebViewEvent()
            return false
        }
        return true
    }
}

package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class GameCloseUrlHandler :
    UrlProcessor() {
    fun generateFinishedWebViewEvent() {
        WebViewResultMessage(WebViewResult.URL_GAMECLOSE)
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.startsWithIgnoreCase("gaming://") && urlStr.containsIgnoreCase("close")) {
            generateFinishedWebViewEvent()
            return false
        }
        return true
    }
}

package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class ReauthenticationUrlHandler :
    UrlProcessor() {
    /**
     * The url may be null and goes straight into the message.
     */
    private fun generateFinishedWebViewEvent(url: String?) {
        WebViewResultMessage(WebViewResult.MEMBERSCLOSE_FOR_REAUTHENTICATION, url)
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.startsWithIgnoreCase("gaming://") && urlStr.containsIgnoreCase("sessionExpired")
        ) {
            // Passes whatever getParamVal gives for the key url from the matched string.
            generateFinishedWebViewEvent(urlStr.getParamVal(URL_PARAMETER))
            return false
        }
        return true
    }

    private companion object {
        const val URL_PARAMETER = "url"
    }
}

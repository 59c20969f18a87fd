/*
 * Detects navigation to a section home page on the client's performant domain and logs it as a
 * warning. It then builds a web view result whose value comes from the constructor.
 * isRedirectingToHome decides the match; process returns false on a match and true otherwise.
 */
package app.webview.plugins

import formatting.MessageFormatter
import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.utilities.UrlString

class RedirectingToHomeWebPlugin(val result: WebViewResult): UrlProcessor() {

    private fun logToSplunk(url: String) {
        AppDepComponent.componentDep.getOrchestratorInterface().getLogger().log(
            LogLevel.WARN,
            MessageFormatter.format("WebPlugin_RedirectingToHome triggered by ", url),
            null,
            null
        )
    }

    fun generateFinishedWebViewEvent() {
        WebViewResultMessage(result)
    }

    fun isRedirectingToHome(urlStr: UrlString): Boolean {
        // The suffix checks run on the result of removeArguments rather than on the full URL.
        val url = urlStr.removeArguments()

        // The domain test is case-sensitive and the suffix tests are not: a URL on that domain
        // ending /Bingo or /bingo/ matches, but one ending /bingo/lobby does not.
        return url.contains(AppDepComponent.componentDep.getClientConstantsInterface().performantDomain) &&
            (
                url.endsWithIgnoreCase("/casino/") || url.endsWithIgnoreCase("/casino") ||
                url.endsWithIgnoreCase("/vegas/") || url.endsWithIgnoreCase("/vegas") ||
                url.endsWithIgnoreCase("/bingo/") || url.endsWithIgnoreCase("/bingo") ||
                url.endsWithIgnoreCase("/games/") || url.endsWithIgnoreCase("/games")
            )
    }

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (isRedirectingToHome(urlStr = urlStr)) {
            // The warning carries the unmodified url.
            logToSplunk(url = url)
            generateFinishedWebViewEvent()
            return false
        }

        return true
    }

}

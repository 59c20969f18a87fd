/*
 * Turns navigation to the help site into a REDIRECTING_TO_HELP web view result carrying the
 * original URL, returning false on a match and true otherwise.
 */
package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.utilities.UrlString

class RedirectToHelpWebPlugin : UrlProcessor() {

    private fun generateFinishedWebViewEvent(url: String) {
        WebViewResultMessage(WebViewResult.REDIRECTING_TO_HELP, url)
    }

    private fun isNavToHelp(urlString: UrlString): Boolean {
        // Unlike the prefix test in HelpNavWebPlugin, this one is case-sensitive.
        return urlString.startsWith(AppDepComponent.componentDep.getClientConstantsInterface().baseHelpURL ?: "")
    }

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (isNavToHelp(urlString = urlStr)) {
            generateFinishedWebViewEvent(url)
            return false
        }

        return true
    }
}

/*
 * Catches navigation to the client's help site and builds an in-app browser URL message carrying
 * the original URL. The prefix test ignores case, and process returns false on a match and true
 * otherwise.
 */
package app.webview.plugins

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.component.utilities.UrlString

class HelpNavWebPlugin: UrlProcessor() {

    private fun generateHelpWebViewEvent(url: String) {
        UIEventMessage_InAppBrowserUrl(url)
    }

    private fun isNavToHelp(urlString: UrlString): Boolean {
        return urlString.startsWithIgnoreCase(AppDepComponent.componentDep.getClientConstantsInterface().baseHelpURL ?: "")
    }

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (isNavToHelp(urlString = urlStr)) {
            // Passes the raw url string rather than the parsed UrlString.
            generateHelpWebViewEvent(url)
            return false
        }

        return true
    }

}

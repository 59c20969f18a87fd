/*
 * Passes URLs with the app's custom scheme prefix to CustomSchemesManager. It returns false only
 * when the manager handled a scheme-support query; all other URLs, including other prefixed ones,
 * return true.
 */
package app.webview.plugins

import android.webkit.WebView

class CustomSchemeHandler(private val customSchemesManager: CustomSchemesManager) : WebViewUrlProcessor() {

    override fun process(view: WebView?, url: String): Boolean {
        val urlStr = init(url)
        if (urlStr.startsWithIgnoreCase("bet365://")) {
            if (customSchemesManager.handleQueryIsSchemeSupported(urlStr, view)) {
                return false
            }
        }
        return true
    }
}

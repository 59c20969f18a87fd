/*
 * Returns false for any URL containing login.aspx in any case and true otherwise, with no other
 * side effect.
 */
package app.webview.plugins

import com.calbeza.component.components.webviews.base.PluginWebViewClient

class LoginPageWebPlugin: UrlProcessor() {

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)

        if (!urlStr.containsIgnoreCase("login.aspx")) {
            return true
        }

        return false
    }

}

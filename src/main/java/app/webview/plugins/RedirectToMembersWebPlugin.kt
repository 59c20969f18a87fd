/*
 * Converts navmembers links on either of two app schemes into a REDIRECT_TO_MEMBERS result. The
 * result points at a members URL built from the link's url parameter. Returns false on a match and
 * true otherwise.
 */
package app.webview.plugins

import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.utilities.UrlString

class RedirectToMembersWebPlugin : UrlProcessor() {

    private fun generateFinishedWebViewEvent(url: String) {
        WebViewResultMessage(WebViewResult.REDIRECT_TO_MEMBERS, url)
    }

    private fun isNavToMembers(urlString: UrlString): Boolean {
        // The scheme prefixes are case-sensitive, while navmembers may appear anywhere in any
        // case.
        return (urlString.startsWith("bet365app://") || urlString.startsWith("gaming://")) && urlString.containsIgnoreCase("navmembers")
    }

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (isNavToMembers(urlString = urlStr)) {
            var membersRedirectUrl = urlStr.getParamVal("url")
            membersRedirectUrl?.let {
                // Drops only one leading slash, so /account becomes account and //account becomes
                // /account.
                if (it.startsWith("/")) {
                    membersRedirectUrl = it.substring(1)
                }
            }
            // Shadows the url parameter; a null members URL becomes an empty string.
            val url = AppDepComponent.componentDep.getClientConstantsInterface().getBaseMembersURL(membersRedirectUrl) ?: ""
            generateFinishedWebViewEvent(url)
            return false
        }

        return true
    }

}

/*
 * Asks the client constants interface whether the raw URL is external. If it is, the URL is opened
 * through the utility interface's openExternalUrl and process returns false; otherwise it returns
 * true.
 */
package app.webview.plugins

import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient

class ExternalLinkUrlHandler :
    UrlProcessor() {
    private fun isExternalLink(url: String): Boolean {
        return AppDepComponent.componentDep.getClientConstantsInterface().isExternalLink(url)
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        if (isExternalLink(url)) {
            AppDepComponent.componentDep.getUtilityInterface().openExternalUrl(url)
            return false
        }
        return true
    }
}

/*
 * Sets up the offers web view with URL processors: two plugins handle overridden URLs and one
 * handles intercepted requests. It also reacts to finished page loads with a page-title event.
 */
package app.help

import android.webkit.WebView
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.uiEvents.UIEventMessageType
import app.webview.plugins.OffersWebPlugin
import app.webview.plugins.RedirectToMembersWebPlugin
import app.webview.plugins.UrlProcessor

class OffersWebViewClient: PluginWebViewClient() {
    /**
     * Processors are listed in this order. RedirectToMembersWebPlugin is the only one that also
     * appears in the intercept list.
     */
    override fun getOverrideUrlPluginList(): MutableList<UrlProcessor> = mutableListOf<UrlProcessor>().apply {
        add(OffersWebPlugin())
        add(RedirectToMembersWebPlugin())
    }

    override fun getWebInterceptUrlRequestPluginList(): MutableList<UrlProcessor> = mutableListOf<UrlProcessor>().apply {
        add(RedirectToMembersWebPlugin())
    }

    override fun onPageFinished(view: WebView, url: String) {
        TitledUIEventMessage(UIEventMessageType.ON_WEBVIEW_PAGE_TITLE_UPDATED, view.title ?: "")
    }
}

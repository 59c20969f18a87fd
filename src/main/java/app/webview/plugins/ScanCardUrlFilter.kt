/*
 * Returns false for the scan-card URL and the scan-card-support URL and true for everything else,
 * doing nothing further.
 */
package app.webview.plugins

import com.calbeza.component.components.webviews.base.PluginWebViewClient

/**
 * Blocks the card scanning requests sent by the page.
 */
class ScanCardUrlFilter : UrlProcessor() {
    private val URL_QUERY_SCAN_CARD = "bet365://scanCard"
    private val URL_QUERY_SCAN_CARD_SUPPORTED = "bet365://queryScanCardSupported"

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        // The comparison is exact and case-sensitive, so a URL with a query string or a different
        // case gets through.
        if (url == URL_QUERY_SCAN_CARD || url == URL_QUERY_SCAN_CARD_SUPPORTED)
            return false
        else
            return true
    }
}

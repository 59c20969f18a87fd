/*
 * Returns false for any URL that starts with the payment-completion prefix, ignoring case, so a
 * query string may follow the prefix. It creates no message, and all other URLs return true.
 */
package app.webview.plugins

import com.calbeza.component.components.webviews.base.PluginWebViewClient

class GooglePayCompleteUrlHandler : UrlProcessor() {

    private companion object {
        const val URL_GOOGLEPAY_COMPLETE =
            "bet365://completeGooglePayPayment"
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.startsWithIgnoreCase(URL_GOOGLEPAY_COMPLETE)) {
            return false
        }
        return true
    }
}

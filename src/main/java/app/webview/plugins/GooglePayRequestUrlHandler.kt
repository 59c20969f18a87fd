/*
 * Catches URLs that start with the payment-request prefix, ignoring case. It creates a
 * GooglePaySupportedEvent of type GOOGLEPAY_PAYMENT_REQUEST and returns false; other URLs return
 * true.
 */
package app.webview.plugins

import app.googlepay.GooglePaySupportedEvent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.uiEvents.UIEventMessageType

class GooglePayRequestUrlHandler : UrlProcessor() {

    companion object {
        private const val URL_QUERY_GOOGLEPAY_REQUEST =
            "bet365://requestGooglePayPayment"
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if (urlStr.startsWithIgnoreCase(URL_QUERY_GOOGLEPAY_REQUEST)) {
            // The full text goes into the event, including any query, so request data carried in
            // the URL reaches it.
            val urlString = urlStr.toString()
            GooglePaySupportedEvent(
                UIEventMessageType.GOOGLEPAY_PAYMENT_REQUEST,
                urlString
            )
            return false
        }
        return true
    }
}

/*
 * Recognises the Google Pay support query URL and turns its query parameters into a
 * GooglePaySupportedEvent request. process parses the raw URL with init and checks the prefix
 * case-sensitively. It then reads the networks and allowCreditCards parameters through the two
 * helpers, and returns false on a match and true for any other URL.
 */
package app.webview.plugins

import app.googlepay.GooglePaySupportedEvent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.UrlString

class GooglePaySupportedWebPlugin: UrlProcessor() {

    private companion object {
        @Deprecated("")
        const val URL_QUERY_GOOGLEPAY_SUPPORTED = "bet365://queryGooglePaySupported"
        @Deprecated("")
        const val NETWORKS_ARGUMENT = "networks"
        @Deprecated("")
        const val ALLOW_CREDIT_CARDS_ARGUMENT = "allowCreditCards"
    }

    /**
     * Gives an empty string when the key is absent, but passes on whatever getParamVal returns
     * when the key is present, null included.
     */
    private fun getNetworkArgument(urlString: UrlString): String? {
        return if (urlString.containsKey(NETWORKS_ARGUMENT)) {
            urlString.getParamVal(NETWORKS_ARGUMENT)
        } else {
            ""
        }
    }

    private fun getAllowCreditCardsArgument(urlString: UrlString): Boolean {
        return if (urlString.containsKey(ALLOW_CREDIT_CARDS_ARGUMENT)) {
            // toBoolean accepts "true" in any case, so allowCreditCards=TRUE gives true while yes,
            // 1 or a missing value give false.
            urlString.getParamVal(ALLOW_CREDIT_CARDS_ARGUMENT)?.toBoolean() ?: false
        } else {
            false
        }
    }
    
    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)
        if(urlStr.startsWith(URL_QUERY_GOOGLEPAY_SUPPORTED)) {
            GooglePaySupportedEvent(
                UIEventMessageType.GOOGLEPAY_SUPPORTED_REQUEST,
                getNetworkArgument(urlString = urlStr),
                getAllowCreditCardsArgument(urlString = urlStr)
            )
            return false
        }
        return true
    }
    
}

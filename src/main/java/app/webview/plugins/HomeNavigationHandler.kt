/*
 * Detects navigation to the home page of a games or casino host under the configured performant
 * domain. It then creates a WebViewResultMessage with URL_GAMECLOSE and returns false; other URLs
 * return true.
 */
package app.webview.plugins

import android.net.Uri
import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult

class HomeNavigationHandler :
    UrlProcessor() {
    /**
     * Read from the client constants interface on each access.
     */
    private val performantDomain: String
        get() = AppDepComponent.componentDep.getClientConstantsInterface().performantDomain

    fun generateFinishedWebViewEvent() {
        WebViewResultMessage(WebViewResult.URL_GAMECLOSE)
    }

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        val Url = Uri.parse(url)
        val hostname: String? = Url.host
        val path: String? = Url.path

        // The host and path checks are case-sensitive, and the path must match exactly. For
        // example, host games.x.com with domain x.com and path /home matches, but /home/ does not.
        if (hostname != null && (hostname.startsWith("games") || hostname.startsWith("casino")) && hostname.endsWith(
                performantDomain
            ) && path != null && (path == "/home" || path == "/home/it")
        ) {
            generateFinishedWebViewEvent()
            return false
        }
        return true
    }
}

/*
 * Catches URLs on any of three custom schemes, compared ignoring case. Each is logged as a warning
 * with its URL and a fresh Throwable that records the current stack, and process returns false.
 * Any other URL returns true.
 */
package app.webview.plugins

import com.calbeza.component.Log
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.enums.LogLevel

class UnhandledUrlWebPlugin: UrlProcessor() {

    override fun process(url: String, webViewClient: PluginWebViewClient?): Boolean {
        val urlStr = init(url)

        if (!urlStr.startsWithIgnoreCase("gaming://") && !urlStr.startsWithIgnoreCase("bet365://") && !urlStr.startsWithIgnoreCase("bet365app://")) {
            return true
        } else {
            Log.log(LogLevel.WARN,
                "Url wasn't handled by plugins", Throwable(), Log.createExtraParam(Log.ExtraParam.URL, url))
            return false
        }

    }

}

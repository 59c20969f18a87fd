/*
 * Base for the URL handlers here. Each process returns false once it acts on a URL and true
 * otherwise, and init wraps the string in a UrlString for matching.
 */
package app.webview.plugins

import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.utilities.UrlString

abstract class UrlProcessor {
    abstract fun process(url: String, client: PluginWebViewClient?): Boolean

    private fun interceptUrl(urlStr: UrlString): Unit { }

    fun init(url: String): UrlString {
        var urlStr = UrlString(url)
        interceptUrl(urlStr)
        return urlStr
    }
}

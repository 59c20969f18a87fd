/*
 * Lets handlers work with the WebView instead: subclasses implement the view-taking process, while
 * the inherited two-argument process always returns true.
 */
package app.webview.plugins

import android.webkit.WebView
import com.calbeza.component.components.webviews.base.PluginWebViewClient

abstract class WebViewUrlProcessor : UrlProcessor() {
    abstract fun process(view: WebView?, url: String): Boolean

    override fun process(url: String, client: PluginWebViewClient?): Boolean {
        return true
    }
}

/*
 * Answers a page's question about which URL schemes installed apps can open.
 * handleQueryIsSchemeSupported gathers the requested schemes from the URL's schemes parameter,
 * keeps those an external app handles, and calls back into the page's JavaScript with the result.
 * IGNORED_SCHEMES excludes web, mail, phone and file schemes both here and in openScheme.
 */
package app.webview.plugins

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.utilities.UrlString
import java.util.Collections

class CustomSchemesManager {
    private companion object {
        val IGNORED_SCHEMES: List<String> = Collections.unmodifiableList(
            listOf("http", "https", "mailto", "tel", "file")
        )

        const val QUERY_IS_SCHEME_SUPPORTED = "queryIsSchemeSupported"
        const val SCHEMES = "schemes"
        const val JAVASCRIPT_RESPONSE = "javascript:SupportedSchemesManager.SupportedSchemesResponseHandler([%s]);"

        const val SCHEME_DELIM_COMMA = ","
        const val SCHEME_DELIM_COLON = ":"
    }

    /**
     * Inspects the URL looking for a QUERY_IS_SCHEME_SUPPORTED URL, and if the parameter is
     * found, processes the query and responds.
     */
    fun handleQueryIsSchemeSupported(
        urlStr: UrlString,
        view: WebView?
    ): Boolean {
        // Both names must appear, ignoring case; a URL that names only one is left unhandled.
        // Returns true even when the view is null and no reply is sent.
        return if (urlStr.containsIgnoreCase(QUERY_IS_SCHEME_SUPPORTED) &&
            urlStr.containsIgnoreCase(SCHEMES)
        ) {
            val requestedSchemes = getRequestedSchemes(urlStr)
            val supportedSchemes = getSupportedSchemes(requestedSchemes)
            respondWithSupportedSchemes(supportedSchemes, view)
            true // Query was handled
        } else {
            false // Query was not handled
        }
    }

    private fun getRequestedSchemes(urlStr: UrlString): Set<String> {
        val requestedSchemes: MutableSet<String> = HashSet()
        val arguments = urlStr.splitArguments()
        val schemesParameters = arguments[SCHEMES]
        if (schemesParameters != null) {
            for (schemes in schemesParameters) {
                // One parameter value may hold several schemes, so values a,b and c give {a, b,
                // c}. The set drops duplicates, and the parts are not trimmed.
                val schemeArray = schemes.split(SCHEME_DELIM_COMMA)
                requestedSchemes.addAll(schemeArray)
            }
        }
        return requestedSchemes
    }

    fun openScheme(scheme: String?): Intent? {
        return if (IGNORED_SCHEMES.contains(scheme)) {
            null
        } else {
            // Unlike externalAppHandlesScheme, this parses the whole string as the data URI and
            // appends no colon. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
            // intent.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(scheme)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent
        }
    }

    private fun getSupportedSchemes(requestedSchemes: Set<String>): Set<String> {
        val supportedSchemes: MutableSet<String> = HashSet()
        for (requestedScheme in requestedSchemes) {
            if (externalAppHandlesScheme(requestedScheme)) {
                supportedSchemes.add(requestedScheme)
            }
        }
        return supportedSchemes
    }

    fun externalAppHandlesScheme(scheme: String): Boolean {
        // The ignore check is exact and case-sensitive, so HTTP is not ignored.
        val uri = if (IGNORED_SCHEMES.contains(scheme)) {
            null
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            // Appending the colon turns a bare scheme such as foo into the URI foo:, which the
            // utility interface's isIntentAvailable is then asked about.
            intent.data = Uri.parse(scheme + SCHEME_DELIM_COLON)
            intent
        }
        return uri != null && AppDepComponent.componentDep.utilityInterface.isIntentAvailable(uri)
    }

    private fun respondWithSupportedSchemes(
        supportedSchemes: Set<String>,
        view: WebView?
    ) {
        var schemes = ""
        // Example: {a, b} becomes "a","b", so the call ends
        // SupportedSchemesResponseHandler(["a","b"]). An empty set leaves the array empty, and the
        // order follows HashSet iteration.
        if (supportedSchemes.isNotEmpty()) {
            schemes = "\"" + TextUtils.join(
                "\"$SCHEME_DELIM_COMMA\"",
                supportedSchemes
            ) + "\""
        }
        if (view != null) {
            val responseCall = String.format(JAVASCRIPT_RESPONSE, schemes)
            view.evaluateJavascript(responseCall, null)
        }
    }
}

/*
 * Configures the WebView client for the members area. When the MembersPostMessaging feature is
 * enabled, each finished page gets a script that relays window message events from the members
 * origin to a JavaScript interface named "members". It gives the base PluginWebViewClient two
 * plugin lists: one for overriding URL loading and one for intercepting requests. setBrowserData
 * stores a substring that each navigation is tested against before control passes to the base
 * class.
 */
package com.calbeza.component.components.webviews.members

import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.messages.UrlMessage
import app.webview.plugins.CloseRedirectUrlHandler
import app.webview.plugins.ExternalLinkUrlHandler
import app.webview.plugins.LoginPageWebPlugin
import app.webview.plugins.MembersCloseUrlHandler
import app.webview.plugins.NativeLoginWebPlugin
import app.webview.plugins.OAuthLoginWebPlugin
import app.webview.plugins.ReauthenticationUrlHandler
import app.webview.plugins.RedirectToHelpWebPlugin
import app.webview.plugins.RedirectingToHomeWebPlugin
import app.webview.plugins.UrlProcessor
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.webviews.base.PluginWebViewClient
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.components.webviews.oath.NavOauthProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType

class MembersWebViewClient : PluginWebViewClient() {

    /**
     * Null until setBrowserData supplies a value, and passing null clears it again; while it is
     * null, shouldOverrideUrlLoading skips the substring test.
     */
    private var urlContains: String? = null


    override fun onPageFinished(view: WebView, url: String) {
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.MembersPostMessaging)) {
            var membersBaseUrl: String = AppDepComponent.componentDep.clientConstantsInterface.getBaseMembersURL(null)


            if(membersBaseUrl.endsWith("/")) {
                membersBaseUrl = membersBaseUrl.substring(0, membersBaseUrl.length - 1)
            }

            // The callback is null because the script only registers a listener and returns
            // nothing useful.
            view.evaluateJavascript(getForwardPostMessageScript(membersBaseUrl, "members"), null)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        urlContains?.let { returnUrl ->
            if (url.contains(returnUrl)) {
                UrlMessage(UIEventMessageType.LOAD_RETURN_URL)
                UrlMessage(UIEventMessageType.LOAD_CURRENT_URL_EXTERNAL, url)
            }
        }

        // The decision always comes from the base class, whether or not the URL matched.
        return super.shouldOverrideUrlLoading(view, request)
    }

    // Forwards window message events from the given origin to the named native JS interface.
    private fun getForwardPostMessageScript(origin: String, jsInterfaceName: String): String  {
        // %1$s is the origin and %2$s is the interface name, so each message is compared against
        // one exact origin.
        return String.format(
            "//# sourceURL=forwardPostMessage.js\n" +
                    "function handleMessage(event) {\n" +
                        "    if (event.origin === '%1\$s') {\n" +
                        "        window.%2\$s.postMessage(event.data);\n" +
                        "        }\n" +
                        "    }\n" +
                        "window.addEventListener('message', handleMessage);\n",
            origin, jsInterfaceName
        )
    }


    /**
     * A new list is built on each call, so the OAuth check reflects the provider's state at that
     * moment.
     */
    override fun getOverrideUrlPluginList(): MutableList<UrlProcessor> {

        val list: MutableList<UrlProcessor> = mutableListOf<UrlProcessor>()

        list.add(ReauthenticationUrlHandler())
        list.add(CloseRedirectUrlHandler())
        list.add(RedirectingToHomeWebPlugin(WebViewResult.MEMBERSCLOSE))
        list.add(NativeLoginWebPlugin())
        list.add(RedirectToHelpWebPlugin())
        list.add(ExternalLinkUrlHandler())

        val navOauthProvider: NavOauthProvider? = AppDepComponent.componentDep.oauthProvider

        // OAuthLoginWebPlugin is added only when a provider exists and reports support; it then
        // comes after the other handlers.
        if (navOauthProvider != null && navOauthProvider.isSupported){
            list.add(OAuthLoginWebPlugin())
        }

        return list
    }

    /**
     * ExternalLinkUrlHandler is in both lists, so external links are handled on both the override
     * path and the intercept path.
     */
    override fun getWebInterceptUrlRequestPluginList(): MutableList<UrlProcessor> {
        val list: MutableList<UrlProcessor> = mutableListOf<UrlProcessor>()

        list.add(MembersCloseUrlHandler())
        list.add(LoginPageWebPlugin())
        list.add(ExternalLinkUrlHandler())

        return list
    }


    fun setBrowserData(urlContains: String?) {
        this.urlContains = urlContains
    }
}

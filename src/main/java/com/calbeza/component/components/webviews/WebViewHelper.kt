/*
 * Installs a WebChromeClient that forwards page progress and full-screen changes to caller
 * listeners, grants geolocation prompts, and turns popup-window requests into a throwaway WebView.
 * That throwaway view gets a PopupWebViewClient, which asks the caller's WebViewClient first. If
 * that client declines, the popup URL goes to the in-app browser event, an external app, or the
 * parent WebView, and the throwaway view then destroys itself. Help-link detection compares hosts
 * against the configured help and responsible-gambling base URLs.
 */
package com.calbeza.component.components.webviews

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calbeza.component.AppDepComponent
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl

class WebViewHelper {

    interface FullScreenListener {
        fun onFullScreenModeChanged(isFullScreen: Boolean)
    }

    interface ProgressListener {
        fun onProgressChanged(progress: Int)
    }

    fun setupWebChromeClient(webView: WebView, webViewClient: WebViewClient, progressBarDelegate: ProgressListener?, onFullScreenRequestListener: FullScreenListener) {
        val wrappedClient = webViewClient

        webView.webChromeClient = object : WebChromeClient() {


            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // Grants every origin access, with retain false so the grant is not remembered and
                // the prompt path runs again next time.
                callback.invoke(origin, true, false)
            }


            override fun onHideCustomView() {
                super.onHideCustomView()
                onFullScreenRequestListener.onFullScreenModeChanged(false)
            }

            override fun onShowCustomView(view: android.view.View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)
                callback.onCustomViewHidden()
                onFullScreenRequestListener.onFullScreenModeChanged(true)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBarDelegate?.onProgressChanged(newProgress)
            }

            // The new WebView is handed back through the message's WebViewTransport, and sending
            // the message lets the engine route the popup's first navigation into it, where
            // PopupWebViewClient intercepts it.
            override fun onCreateWindow(webView: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val tmpWebView = WebView(webView.context).apply {
                    this.webViewClient = PopupWebViewClient(this, webView, wrappedClient)
                    settings.javaScriptEnabled = true
                }
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = tmpWebView
                resultMsg.sendToTarget()

                return true
            }
        }
    }

    /**
     * Builds a view intent for the companion's test-site http constant, so this answers whether
     * some installed app can open an http link.
     */
    private fun isChromeTabsSupported(): Boolean {
        val tmpViewIntent = Intent(Intent.ACTION_VIEW)
        tmpViewIntent.data = Uri.parse(BET365_TEST_SITE)

        return AppDepComponent.componentDep.utilityInterface.isIntentAvailable(tmpViewIntent)
    }

    private fun isExternalLink(aURL: String): Boolean {
        return AppDepComponent.componentDep.clientConstantsInterface.isExternalLink(aURL)
    }

    private fun isHelpLink(urlPath: String): Boolean {
        val tmpUri = Uri.parse(urlPath)
        val tmpHelpUri = Uri.parse(AppDepComponent.componentDep.clientConstantsInterface.baseHelpURL)
        val tmpResponsibleGamblingUri = Uri.parse(AppDepComponent.componentDep.clientConstantsInterface.baseResponsibleGamblingURL)

        // Both hosts are compared case-insensitively, and a URL without a host, such as a relative
        // path, is never a help link.
        var bool = false

        if (tmpUri.host != null) {
            bool = tmpUri.host.equals(tmpHelpUri.host, true) || tmpUri.host.equals(tmpResponsibleGamblingUri.host, true)
        }

        return bool
    }

    private fun launchInAppBrowserUrl(url: String) {
        UIEventMessage_InAppBrowserUrl(url)
    }

    inner class PopupWebViewClient(private val tmpWebView: WebView,
                                   private val parentWebView: WebView,
                                   private val wrappedClient: WebViewClient)
        : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (!wrappedClient.shouldOverrideUrlLoading(parentWebView, request)) {
                // A help link goes to the in-app browser only when the parent is not already on a
                // help host, and a null parent URL is treated as empty, so it never counts as a
                // help page.
                if (isHelpLink(url) && !isHelpLink(parentWebView.url?:"")) {
                    launchInAppBrowserUrl(url)
                } else if (isChromeTabsSupported() && isExternalLink(url)) {
                    AppDepComponent.componentDep.utilityInterface.openExternalUrl(url)
                } else {
                    // In this case the parent clears its history, reloads its current URL and then
                    // loads the popup URL.
                    parentWebView.clearHistory()
                    parentWebView.loadUrl(parentWebView.url?:"")
                    parentWebView.loadUrl(url)
                }
            }
            // The popup view is destroyed after its first navigation decision and true is
            // returned, so it never loads a page itself.
            tmpWebView.destroy()
            return true
        }
    }

    companion object {
        private const val BET365_TEST_SITE = "http://www.test-site.example"
    }
}

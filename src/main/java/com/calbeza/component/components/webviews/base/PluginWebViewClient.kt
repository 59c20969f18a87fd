/*
 * Runs every intercepted resource request and every top-level navigation through an ordered chain
 * of URL plugins. init must be called before use: it builds a shared CustomSchemesManager, then
 * fills both chains by taking the subclass's lists and adding the built-in plugins around them. A
 * plugin that returns false ends the chain. A blocked resource request then gets an empty
 * text/plain response, and a blocked navigation is overridden so the WebView does not load it.
 */
package com.calbeza.component.components.webviews.base

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.debuglog.PluginLog
import app.webview.plugins.ConnectivityUrlHandler
import app.webview.plugins.CustomSchemeHandler
import app.webview.plugins.CustomSchemesManager
import app.webview.plugins.ExternalAppLauncher
import app.webview.plugins.GooglePayCompleteUrlHandler
import app.webview.plugins.GooglePayRequestUrlHandler
import app.webview.plugins.GooglePaySupportedWebPlugin
import app.webview.plugins.HelpCloseUrlHandler
import app.webview.plugins.InsufficientFundsWebPlugin
import app.webview.plugins.MailtoUrlHandler
import app.webview.plugins.ScanCardUrlFilter
import app.webview.plugins.TelLinkHandler
import app.webview.plugins.UnhandledUrlWebPlugin
import app.webview.plugins.UrlProcessor
import app.webview.plugins.WebViewUrlProcessor
import java.nio.charset.StandardCharsets

abstract class PluginWebViewClient: WebViewClient() {

    private companion object {
        /**
         * One empty byte stream is held by the companion and shared by every instance's empty
         * response.
         */
        val EMPTY = "".byteInputStream()
    }

    private val emptyWebResourceResponse = WebResourceResponse(
        "text/plain", StandardCharsets.UTF_8.name(),
        EMPTY
    )

    /**
     * Until init runs both lists are empty, so shouldOverrideUrlLoading returns true for every URL
     * and shouldInterceptRequest returns null, letting each request through.
     */
    private var webOverrideUrlPluginList: MutableList<UrlProcessor> = mutableListOf()
    private var webInterceptUrlRequestPluginList: MutableList<UrlProcessor> = mutableListOf()

    private lateinit var customSchemesManager: CustomSchemesManager

    fun init() {
        customSchemesManager = CustomSchemesManager()
        createInterceptPlugins()
        createOverridePlugins()
    }

    abstract fun getOverrideUrlPluginList(): MutableList<UrlProcessor>

    abstract fun getWebInterceptUrlRequestPluginList(): MutableList<UrlProcessor>

    private fun createInterceptPlugins() {
        // The subclass's own list object is stored and extended in place, so its plugins sit
        // between ConnectivityUrlHandler and the built-in ones.
        webInterceptUrlRequestPluginList = getWebInterceptUrlRequestPluginList()
        webInterceptUrlRequestPluginList.apply {
            add(0, ConnectivityUrlHandler())  // adds the [ConnectivityUrlHandler] plugin to the top of the list
            add(ScanCardUrlFilter())
            add(MailtoUrlHandler())
            add(TelLinkHandler())
            add(HelpCloseUrlHandler())
            add(InsufficientFundsWebPlugin())
            add(UnhandledUrlWebPlugin())
        }
    }

    private fun createOverridePlugins() {
        webOverrideUrlPluginList = getOverrideUrlPluginList()
        webOverrideUrlPluginList.apply {
            add(0, ConnectivityUrlHandler()) // adds the [ConnectivityUrlHandler] plugin to the top of the list
            add(ScanCardUrlFilter())
            add(GooglePaySupportedWebPlugin())
            add(GooglePayRequestUrlHandler())
            add(GooglePayCompleteUrlHandler())
            // CustomSchemeHandler and ExternalAppLauncher share the same CustomSchemesManager
            // created in init.
            add(CustomSchemeHandler(customSchemesManager))
            add(TelLinkHandler())
            add(MailtoUrlHandler())
            add(HelpCloseUrlHandler())
            add(InsufficientFundsWebPlugin())
            add(UnhandledUrlWebPlugin())
            add(ExternalAppLauncher(customSchemesManager))
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        PluginLog.logUrl(url)
        var handled = false
        var webResourceResponse: WebResourceResponse? = null

        // A plugin returning false has consumed the URL; the remaining plugins are skipped
        for (plugin in webInterceptUrlRequestPluginList) {
            PluginLog.pluginCheck(plugin::class.java.simpleName)
            // WebViewUrlProcessor plugins receive the WebView, and all others receive the URL and
            // this client.
            handled = if (plugin is WebViewUrlProcessor) plugin.process(view, url) else plugin.process(url, this)
            if (!handled) {
                PluginLog.pluginProcessed(plugin::class.java.simpleName)
                webResourceResponse = emptyWebResourceResponse
                break
            }
        }

        // With an empty list, handled stays false and null is returned. Otherwise, if every plugin
        // passes, the call defers to the default WebViewClient behaviour.
        return if (handled) {
            super.shouldInterceptRequest(view, request)
        } else {
            webResourceResponse
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        PluginLog.logUrl(url)
        var handled = false

        for (plugin in webOverrideUrlPluginList) {
            PluginLog.pluginCheck(plugin::class.java.simpleName)
            handled = if (plugin is WebViewUrlProcessor) plugin.process(view, url) else plugin.process(url, this)
            if (!handled) {
                PluginLog.pluginProcessed(plugin::class.java.simpleName)
                break
            }
        }

        // For example, if ScanCardUrlFilter returns false, handled is false and true is returned,
        // cancelling the load. If all plugins return true, returning false lets the page load.
        return !handled
    }
}

/*
 * Applies one fixed WebView configuration. setup enables JavaScript, file access, DOM storage and
 * multiple windows, sets remote debugging from a client constant, accepts third-party cookies,
 * installs a touch listener that manages focus, and sets the background color and a hardware
 * layer. Keyboard focus mode is a separate call that setup does not make.
 */
package com.calbeza.component.components.webviews

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds

class WebViewConfigurator {

    /**
     * Calling setup again on the same view reapplies the same values.
     */
    fun setup(webView: WebView) {
        setupWebViewSettings(webView)
        setupDebugMode()
        setAccept3dPartyCookies(webView, true)
        setupOnTouchListener(webView)
        webView.setBackgroundColor(ContextCompat.getColor(webView.context, ColorResourceIds.legacyColorPrimary))
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private fun setupDebugMode() {
        // Content debugging is a process-wide static switch, so it affects every WebView in the
        // app, not only this one.
        WebView.setWebContentsDebuggingEnabled(AppDepComponent.componentDep.clientConstantsInterface.webContentsDebuggingEnabled)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupOnTouchListener(view: WebView) {
        // Takes focus on touch down and reports clicks on touch up; the event is never consumed
        view.setOnTouchListener { touchedView, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN ->
                    if (!touchedView.hasFocus()) {
                        touchedView.requestFocus()
                        touchedView.requestFocusFromTouch()
                    }
                MotionEvent.ACTION_UP -> touchedView.performClick()
            }
            // Returning false lets the WebView still receive the event for scrolling and link
            // taps.
            false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebViewSettings(view: WebView) {
        val webSettings = view.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        // Multiple-window support is what makes WebChromeClient.onCreateWindow fire for popups, as
        // handled in WebViewHelper.
        webSettings.setSupportMultipleWindows(true)
        webSettings.setNeedInitialFocus(false)
    }

    fun setAccept3dPartyCookies(webView: WebView, accept: Boolean) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept)
    }

    fun setupKeyboardFocusMode(webView: WebView) {
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.requestFocus()
        webView.requestFocus(View.FOCUS_DOWN)
        webView.requestFocusFromTouch()
    }
}

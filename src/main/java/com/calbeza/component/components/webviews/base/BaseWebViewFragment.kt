/*
 * Hosts one WebView inside a dialog fragment, creating it in onCreate and re-adding the same
 * instance to each new view hierarchy in onCreateView, so the page survives view recreation. The
 * WebView's context is a MutableContextWrapper, which lets a reused instance be pointed at the
 * current context. Bus messages are not acted on when received: they are queued with
 * addToUIEventQueue, and uiReadyToBeUpdated routes them to email, telephone, close, error-screen
 * and retry handling. System UI visibility and orientation are captured at creation, kept across
 * saved state, and restored in destroyWebViewInstance from onDestroy.
 */
package com.calbeza.component.components.webviews.base

import android.content.MutableContextWrapper
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.viewmodel.CreationExtras
import app.bridge.PostMessageDispatcher
import app.error.BaseErrorFragment
import app.error.ParcelableUIEvent
import app.messages.BundleMessage
import app.messages.EmailIntentMessage
import app.messages.TelephoneIntentMessage
import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.LayoutResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.components.download_provider.DownloadData
import com.calbeza.component.components.download_provider.DownloadEvent
import com.calbeza.component.components.webviews.WebViewConfigurator
import com.calbeza.component.components.webviews.WebViewHelper
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker
import app.deeplink.UrlArguments
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import androidx.viewbinding.ViewBinding

/**
 * Subclasses supply the WebView field, the WebViewClient, the error fragment class and the
 * close-with-result handling; this base class wires them into creation and event dispatch.
 */
@Suppress("TooManyFunctions")
abstract class BaseWebViewFragment<V : ViewBinding> :
    BaseDialogFragment2<V>(),
    WebViewHelper.FullScreenListener,
    WebViewHelper.ProgressListener {
    companion object {
        /**
         * Loaded into the WebView just before destroy() in destroyWebViewInstance.
         */
        private const val ABOUT_BLANK_URL = "about:blank"
        /**
         * onProgressChanged hides the bar once progress reaches this value, e.g. 79 keeps it
         * visible and 80 hides it.
         */
        protected const val PROGRESS_VISUALLY_COMPLETED_PERCENT = 80
        const val PROGRESS_FULLY_COMPLETED_PERCENT = 100
        /**
         * Bitwise OR of flags that hide the status and navigation bars with sticky immersive
         * behaviour; sent when the chrome client reports fullscreen, and used as normalScreenMode
         * when the FullScreenApp feature is on.
         */
        protected const val FULL_SCREEN_MODE = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Visibility restored when fullscreen ends; stays 0, meaning no flags, unless
     * setNormalScreenMode switches it to FULL_SCREEN_MODE.
     */
    private var normalScreenMode = 0
    /**
     * When true, onCreate skips loading the argument URL; persisted under "LOAD_FROM_HISTORY".
     */
    var loadFromHistory: Boolean = false

    /**
     * The activity's system UI visibility as captured on first creation; reapplied by
     * destroyWebViewInstance.
     */
    var appStandardScreenMode = 0
    /**
     * Last visibility sent through setSystemUIVisibility; reapplied in onResume and saved across
     * recreation.
     */
    private var lastSystemUIVisibility = 0
    private var appStandardScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Dialog data takes precedence over the fragment arguments; onCreate reads the URL to load
     * from here.
     */
    open val argumentsBundle: Bundle?
        get() = dialogModel?.dialogData ?: arguments

    /**
     * Held across view recreation; null before generateWebView and after a destroy that was not
     * skipped.
     */
    abstract var webViewInstance: WebView?
    open val webViewContainer: FrameLayout?
        get() = view?.findViewById(ViewIds.webviewContainer)
    open val webViewProgressBar: ProgressBar?
        get() = view?.findViewById(ViewIds.webviewProgressBar)
    abstract val webviewClient: WebViewClient?
    abstract val failToLoadFragmentClass: Class<out BaseErrorFragment>

    abstract fun handleWebViewFinishEventMessage(uiEventMessage: WebViewResultMessage<*>?)

    /**
     * An error screen is detected by a child fragment tagged with the canonical name of
     * failToLoadFragmentClass.
     */
    open fun hasErrorScreen(): Boolean {
        return childFragmentManager.findFragmentByTag(
            failToLoadFragmentClass.canonicalName,
        ) != null
    }

    override val injectLayout: Int = LayoutResourceIds.webview_screen

    var webViewSettingsFactory: WebViewConfigurator = WebViewConfigurator()

    private var webChromeClientFactory: WebViewHelper = WebViewHelper()

    /**
     * Does nothing when no error fragment is present; otherwise removes it in an ordinary commit.
     */
    fun clearErrorScreen() {
        if (hasErrorScreen()) {
            val fm = childFragmentManager
            val errorFragment =
                fm.findFragmentByTag(failToLoadFragmentClass.canonicalName)
            errorFragment?.let {
                val tx = fm.beginTransaction()
                tx.remove(errorFragment)
                tx.commit()
            }
        }
    }

    // Points the existing webview's context wrapper at the current context.
    fun recontextWebViewInstance() {
        // Only WebViews built by createWebViewInstance have a MutableContextWrapper; for any other
        // context the safe cast makes this a no-op.
        val webContext = webViewInstance?.context
        (webContext as? MutableContextWrapper)?.setBaseContext(context)
    }

    open fun createJavaScriptInterfaceInstance(): PostMessageDispatcher {
        return PostMessageDispatcher()
    }

    open fun createWebViewInstance(): WebView {
        // The mutable wrapper is what lets recontextWebViewInstance swap the base context when the
        // instance is reused.
        val ctx = MutableContextWrapper(context)
        val wv = WebView(ctx)

        webViewSettingsFactory.setup(wv)

        // The chrome client is installed only when a WebViewClient exists, with this fragment as
        // both the fullscreen and the progress listener.
        webviewClient?.let {
            wv.webViewClient = it
            webChromeClientFactory.setupWebChromeClient(wv, it, this, this)
        }
        val javascriptInterfaceInstance = createJavaScriptInterfaceInstance()
        // The same dispatcher is exposed under two JavaScript names, so the page can call it
        // through either object.
        wv.addJavascriptInterface(javascriptInterfaceInstance, "AndroidNotificationsInterface")
        wv.addJavascriptInterface(javascriptInterfaceInstance, "members")
        // The URL's cookies are attached to the download data; user agent, content disposition and
        // content length are not used.
        wv.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            val cookieManager = CookieManager.getInstance()
            val cookie = cookieManager.getCookie(url)
            val downloadData =
                DownloadData(
                    url,
                    mimeType,
                    null,
                    cookie,
                )
            DownloadEvent.invoke(UIEventMessageType.DOWNLOAD_START_DOWNLOAD, downloadData)
        }

        wv.setAccessibilityDelegate(View.AccessibilityDelegate())

        return wv
    }

    open fun destroyWebViewInstance() {
        setSystemUIVisibility(appStandardScreenMode)
        SystemUIVisibilityMessage.invoke(
            UIEventMessageType.SYSTEM_KEYBOARD_VISIBILITY_UPDATED,
            (
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            ),
        )

        // After state has been saved the WebView is neither blanked nor destroyed and the field
        // keeps it; the orientation below is restored in both cases.
        if (!hasCalledSaveInstanceState()) {
            webViewInstance?.loadUrl(ABOUT_BLANK_URL)
            webViewInstance?.destroy()
            webViewInstance = null
        }
        setSystemOrientation(appStandardScreenOrientation)
    }

    fun evaluateJavascript(javascript: String) {
        webViewInstance?.evaluateJavascript(javascript, null)
    }

    /**
     * Creating a new instance resets the saved-state flag, so a later destroyWebViewInstance
     * releases it; the keyboard focus mode is applied on both paths.
     */
    fun generateWebView() {
        // If first time creation of webview.
        if (webViewInstance == null) {
            resetHasCalledSaveInstanceState()
            webViewInstance = createWebViewInstance()
        } else {
            // Reuse the existing webview.
            recontextWebViewInstance()
        }

        webViewInstance?.let {
            webViewSettingsFactory.setupKeyboardFocusMode(it)
        }
    }

    /**
     * Because the field is nulled first, generateWebView always takes the create branch here, so
     * the new URL loads in a fresh WebView with no history.
     */
    fun preloadChangeUrl(arguments: Bundle?) {
        webViewContainer?.removeView(webViewInstance)
        webViewInstance?.destroy()
        webViewInstance = null
        generateWebView()
        webViewContainer?.addView(webViewInstance)
        val url = UrlArguments.getUrlToLoad(arguments)

        url?.let {
            webViewInstance?.loadUrl(url)
        }
    }

    /**
     * Requires arguments, no saved-state flag and loadFromHistory false, then any of: a deeplink,
     * no originalUrl, no url, or a fresh start whose argument URL differs from originalUrl. A new
     * WebView has url null, so it loads; a reused one recreated with saved state and non-null
     * URLs, and no deeplink, does not reload.
     */
    private fun shouldLoadUrlFromArguments(savedInstanceState: Bundle?): Boolean {
        return arguments != null && !hasCalledSaveInstanceState() && !loadFromHistory &&
            (
                UrlArguments.isDeeplink(requireArguments()) ||
                    webViewInstance?.originalUrl == null ||
                    webViewInstance?.url == null ||
                    (savedInstanceState == null && UrlArguments.getUrlToLoad(arguments) != webViewInstance?.originalUrl)
            )
    }

    /**
     * View models of this fragment receive no default creation extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    /**
     * Each bus handler only queues the message; handling happens in uiReadyToBeUpdated.
     */
    @EventSubscriber
    fun onEventMessage(message: WebViewResultMessage<*>) {
        addToUIEventQueue(message)
    }

    @EventSubscriber
    fun onEventMessage(message: EmailIntentMessage<*>) {
        addToUIEventQueue(message)
    }

    @EventSubscriber
    fun onEventMessage(message: TelephoneIntentMessage<*>) {
        addToUIEventQueue(message)
    }

    @EventSubscriber
    fun onEventMessage(message: BundleMessage) {
        addToUIEventQueue(message)
    }

    @EventSubscriber
    fun onEventMessage(uiEvent: ParcelableUIEvent) {
        addToUIEventQueue(uiEvent)
    }

    fun sendEmailIntent(uiEventMessage: EmailIntentMessage<*>) {
        AppDepComponent.componentDep.utilityInterface.sendEmailIntent(
            context,
            uiEventMessage.url,
        )
    }

    fun sendTelephoneIntent(uiEventMessage: TelephoneIntentMessage<*>) {
        AppDepComponent.componentDep.utilityInterface.sendTelephoneIntent(
            context,
            uiEventMessage.telephoneNumber,
        )
    }

    private fun handleConnectivityRetry() {
        clearErrorScreen() // Remove the error screen before reloading.
        webViewInstance?.reload()
    }

    /**
     * Each cast relies on the event type matching the message class; a mismatch throws
     * ClassCastException. Every event, handled or not, is then passed to super.
     */
    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        when (uiEventMessage.getUIEventType()) {
            UIEventMessageType.WEBVIEW_SEND_EMAIL_INTENT -> sendEmailIntent(uiEventMessage as EmailIntentMessage<*>)
            UIEventMessageType.WEBVIEW_SEND_TELEPHONE_INTENT -> sendTelephoneIntent(uiEventMessage as TelephoneIntentMessage<*>)
            UIEventMessageType.WEBVIEW_CLOSE_WITH_RESULT -> handleWebViewFinishEventMessage(uiEventMessage as WebViewResultMessage<*>)
            UIEventMessageType.WEBVIEW_CONNECTIVITY_ERROR -> {
                presentationLayer?.showChildFailToLoad(failToLoadFragmentClass, childFragmentManager)
            }

            UIEventMessageType.CONNECTIVITY_FAIL_RETRY -> handleConnectivityRetry()
            else -> {}
        }
        super.uiReadyToBeUpdated(uiEventMessage)
    }

    /**
     * Loops while hasUIEvents reports pending events, passing uiEvent to the single-event overload
     * each time.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            uiReadyToBeUpdated(uiEvent)
        }
    }

    private fun isFullScreenApp() =
        AppDepComponent.componentDep.isFeatureEnabled(
            HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp,
        )

    /**
     * Saved state wins over the live window, e.g. after recreation the stored mode is used rather
     * than the current decor flags. Without saved state the last visibility starts at
     * normalScreenMode.
     */
    private fun setNormalScreenMode(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            appStandardScreenMode = savedInstanceState.getInt("STANDARD_SCREEN_MODE")
            appStandardScreenOrientation = savedInstanceState.getInt("STANDARD_SCREEN_ORIENTATION")
        } else {
            activity?.let {
                appStandardScreenMode = it.window.decorView.windowSystemUiVisibility
                appStandardScreenOrientation = it.requestedOrientation
            }
        }
        if (isFullScreenApp()) {
            normalScreenMode = FULL_SCREEN_MODE
        }
        lastSystemUIVisibility =
            savedInstanceState?.getInt("LAST_SYSTEM_UI_VISIBILITY") ?: normalScreenMode
    }

    /**
     * Posts the value on the bus and records it so onResume and saved state can reapply it.
     */
    open fun setSystemUIVisibility(systemUIVisibility: Int) {
        SystemUIVisibilityMessage.invoke(
            UIEventMessageType.SYSTEM_UI_VISIBILITY_UPDATED,
            systemUIVisibility,
        )
        lastSystemUIVisibility = systemUIVisibility
    }

    /**
     * Screen modes are captured before generateWebView, and the WebView exists before the URL
     * check, which reads its url and originalUrl. History is cleared so Back cannot return to an
     * earlier page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getBoolean("LOAD_FROM_HISTORY", false)?.let {
            loadFromHistory = it
        }
        setNormalScreenMode(savedInstanceState)
        generateWebView()
        if (shouldLoadUrlFromArguments(savedInstanceState)) {
            webViewInstance?.clearHistory()
            val url = UrlArguments.getUrlToLoad(argumentsBundle)
            url?.let {
                webViewInstance?.loadUrl(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // removeAllViews empties the WebView's old parent entirely before the instance is added to
        // this view's container.
        if (container != null) {
            if (webViewInstance != null) {
                val parent = webViewInstance!!.parent
                if (parent != null && parent is ViewGroup) {
                    parent.removeAllViews()
                }
                (view?.findViewById<View>(ViewIds.webviewContainer) as FrameLayout)
                    .addView(webViewInstance)
            }
        }
        return view
    }

    /**
     * The keyboard resizes the window while this screen is resumed; destroyWebViewInstance
     * switches it to always hidden and adjust nothing.
     */
    override fun onResume() {
        setSystemUIVisibility(lastSystemUIVisibility)
        SystemUIVisibilityMessage.invoke(
            UIEventMessageType.SYSTEM_KEYBOARD_VISIBILITY_UPDATED,
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        webViewInstance?.onResume()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        webViewInstance?.onPause()
    }

    /**
     * Back steps through WebView history first; false leaves the key to the caller.
     */
    override fun onBackKeyPressed(): Boolean {
        if (webViewInstance?.canGoBack() == true) {
            webViewInstance?.goBack()
            return true
        }
        return false
    }

    /**
     * Keys match those read in onCreate and setNormalScreenMode.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("LOAD_FROM_HISTORY", loadFromHistory)
        outState.putInt("STANDARD_SCREEN_MODE", appStandardScreenMode)
        outState.putInt("STANDARD_SCREEN_ORIENTATION", appStandardScreenOrientation)
        outState.putInt("LAST_SYSTEM_UI_VISIBILITY", lastSystemUIVisibility)
        super.onSaveInstanceState(outState)
    }

    /**
     * Detaches the WebView so the kept instance can be added to the next view's container.
     */
    override fun onDestroyView() {
        webViewContainer?.removeAllViews()
        super.onDestroyView()
    }

    override fun onDestroy() {
        destroyWebViewInstance()
        super.onDestroy()
    }

    override fun onFullScreenModeChanged(isEnabled: Boolean) {
        // Leaving fullscreen returns to normalScreenMode, which is itself fullscreen when the
        // FullScreenApp feature is on.
        setSystemUIVisibility(if (isEnabled) FULL_SCREEN_MODE else normalScreenMode)
    }

    override fun onProgressChanged(newProgress: Int) {
        val isVisuallyCompleted = newProgress >= PROGRESS_VISUALLY_COMPLETED_PERCENT
        webViewProgressBar?.isVisible = !isVisuallyCompleted
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The sibling focus blocker is installed on the lifecycle before the base class handles
        // the new view.
        lifecycle.addSiblingViewsFocusabilityBlocker(view)
        super.onViewCreated(view, savedInstanceState)
    }
}

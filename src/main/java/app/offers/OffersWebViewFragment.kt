package app.offers

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.error.FocusBlockErrorFragment
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.messages.WebViewResultMessage
import app.help.OffersWebViewClient
import app.ui.binding.WebViewLayoutBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.webviews.base.BaseWebViewFragment
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.interfaces.UiEvent as UIEventMessage
import com.calbeza.component.uiEvents.FilterableUIEventMessage
import com.calbeza.component.uiEvents.SecondaryTypedUIEventMessage
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker

class OffersWebViewFragment : BaseWebViewFragment<WebViewLayoutBinding>() {
    companion object {
        val TAG = OffersWebViewFragment::class.java.canonicalName ?: ""
        // Web view instance shared across fragment instances, so it survives view recreation.
        @SuppressLint("StaticFieldLeak")
        private var webView: WebView? = null
        // url the web view showed when the view was destroyed while the error screen was visible,
        // so the user returns to that page when coming back to the offers screen
        private var leftFromErrorScreenUrl: String? = null

        /**
         * Rebuilds the offers url from the page the web view shows now, so a reload keeps the
         * user's place in the offers pages. With no current url, the provider falls back to the
         * promotion root.
         */
        private fun reload() {
            val url = AppDepComponent.componentDep.offersWebViewUrlDataProvider
                ?.getAsOffersUrl(webView?.url)  // explicitly fetches from webView the current url, in case of any changes, on navigation on offers
                .toString()
            webView?.loadUrl(url)
        }
        /**
         * Drops cached content before reloading so the page is fetched afresh. Does nothing until
         * a web view has been created.
         */
        fun invalidateWebView() {
            webView?.let {
                it.clearCache(true)
                reload()
            }
        }
   }

    override fun getAnalyticsTag(): String = AnalyticsTags.Screens.OFFERS.tag
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty
    override val failToLoadFragmentClass: Class<FocusBlockErrorFragment>
        get() = FocusBlockErrorFragment::class.java

    private var offersWebViewClient: OffersWebViewClient? = null

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        // select the offers tab in the bottom bar once the transaction is committed
        ft.runOnCommit { SecondaryTypedUIEventMessage(UIEventMessageType.BOTTOM_NAVBAR_SELECT_OFFERS_TAB) }
        // Replaces whatever is in the home screen child container, so only this screen shows
        // there.
        return ft.replace(ViewIds.homeScreenChildContainer, this, TAG)
    }

    /**
     * The error screen is cleared even when nothing is loaded. A null url data or url still resets
     * the scroll but loads no page.
     */
    fun loadUrl(urlData: OffersWebViewUrlData?) {
        clearErrorScreen()
        webView?.let{
            it.scrollTo(0, 0) // remove any previous scroll position
            urlData?.url?.let { url -> it.loadUrl(url) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initOffersWebViewClient()
        // Branches are checked in order. A url stored from the error screen takes priority over
        // saved state, and only the last branch records the screen view.
        when {
            (arguments == null && savedInstanceState == null && webViewInstance == null) -> {
                // default root url option, when nav into screen without any user or deep link directed entry
                arguments = AppDepComponent.componentDep.offersWebViewUrlDataProvider?.asRootOffersPageUrlData?.asParameterBundle
                super.onCreate(null)
            }
            (leftFromErrorScreenUrl != null) -> {
                // the view was left while the error screen showed, so load the page that was shown then
                val urlData = AppDepComponent.componentDep.offersWebViewUrlDataProvider?.getAsOffersWebViewUrlData(
                    leftFromErrorScreenUrl
                )
                // Cleared before loading so the stored page is restored only once.
                leftFromErrorScreenUrl = null
                arguments = urlData?.asParameterBundle
                super.onCreate(savedInstanceState)
            }
            (savedInstanceState != null) -> {
                super.onCreate(savedInstanceState)
            }
            else -> {
                // fresh creation with arguments or an existing web view: record the screen view
                analyticsTagScreen()
                super.onCreate(null)
            }
        }
        // ensure background is not shaded
        hasShadedBackground = false
    }

    override val webviewClient: OffersWebViewClient?
        get() = offersWebViewClient

    /**
     * Only restores the standard screen mode. The shared web view in the companion is left in
     * place for the next instance.
     */
    override fun destroyWebViewInstance() {
        setSystemUIVisibility(appStandardScreenMode)
        SystemUIVisibilityMessage(UIEventMessageType.SYSTEM_KEYBOARD_VISIBILITY_UPDATED, 51)
    }

    override fun onDestroyView() {
        offersWebViewClient = null
        // The url is kept only when an error screen is showing. Otherwise the shared web view
        // keeps its own page.
        if (hasErrorScreen()) {
            // store current url if there is an error screen, so when user exits the error screen, when the web view appears again, when the main nav tab is pressed, the user will return to the last available url
            leftFromErrorScreenUrl = webView?.url
        }
        super.onDestroyView()
    }

    /**
     * Backed by the companion field, so every instance of this fragment reads and writes the same
     * web view.
     */
    override var webViewInstance: WebView?
        get() = webView
        set(value) { webView = value }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): WebViewLayoutBinding = WebViewLayoutBinding.inflate(inflater, container, false)

    override fun handleWebViewFinishEventMessage(message: WebViewResultMessage<*>?) {
        // Only a help redirect is handled, by opening its url in the in-app browser. A null
        // message or url does nothing.
        when (message?.webViewResult) {
            WebViewResult.REDIRECTING_TO_HELP -> {
                message?.webResultUrl?.let { UIEventMessage_InAppBrowserUrl(it) }
            }
            else -> {}
        }
    }

    @EventSubscriber
    fun onEventMessage(event: FilterableUIEventMessage<*>) {
        // Events are queued here and only acted on in uiReadyToBeUpdated, once the UI can be
        // updated.
        addToUIEventQueue(event)
    }

    override fun hasErrorScreen(): Boolean = super.hasErrorScreen()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // blocks focus on the sibling views of this screen while its lifecycle is active
        lifecycle.addSiblingViewsFocusabilityBlocker(view)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun uiReadyToBeUpdated() {
        // Drains the whole queue. Every event, whether handled here or not, is also passed on to
        // the base class.
        while (hasUIEvents()) {
            val uiEvent: UIEventMessage = uiEvent
            // Each queued event type must be a UIEventMessageType, or the cast throws.
            when (uiEvent.uiEventType as UIEventMessageType) {
                UIEventMessageType.EVENT_CACHE_REQUEST_DATA -> {
                    leftFromErrorScreenUrl = null // the stored page does not reflect the new session state
                    AppDepComponent.componentDep.eventCacheInterface.postEvents(this)
                    // Reload rebuilds the url from the current page, not the root.
                    reload()}
                else -> {}
            }

            super.uiReadyToBeUpdated(uiEvent)
        }
    }

    private fun initOffersWebViewClient() {
        offersWebViewClient = OffersWebViewClient().also {
            it.init()
        }
    }
}

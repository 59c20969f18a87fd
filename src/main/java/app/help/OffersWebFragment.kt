/*
 * Shows in-app offers in a web view that sits over the dialog container, with fade animations and
 * a back-stack entry named TAG. onCreate builds the OffersWebViewClient before the base fragment
 * is created. TitledUIEventMessage events from the event bus go into the UI event queue, and a
 * page-title update shows or hides the back button. The WebView reference lives in the companion
 * object, so every instance shares it. Web finish results either pop the fragment or route a
 * members path. Progress reaches the base class only until the first load hits 100, and that flag
 * survives state restore.
 */
package app.help

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.UrlArguments
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.components.webviews.base.BaseWebViewFragment
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.PaddingInsetsListener
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker
import app.ui.binding.CasinoInAppOffersBinding
import app.error.PhoneErrorFragment
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.messages.WebViewResultMessage

// Used to handle all offers 'InApp'.
class OffersWebFragment : BaseWebViewFragment<CasinoInAppOffersBinding>() {

    // InAppBrowser Variables
    private var initialUrl: String? = null

    /**
     * Returns the client built in initInAppBrowserWebViewClient. It stays null until onCreate has
     * run.
     */
    override val webviewClient: OffersWebViewClient?
        get() = client

    override val injectLayout: Int = 0

    override val failToLoadFragmentClass: Class<PhoneErrorFragment> =
        PhoneErrorFragment::class.java

    /**
     * Both getter and setter use the companion-level webView. A web view set by one instance is
     * therefore what every other instance of this fragment reads.
     */
    override var webViewInstance: WebView?
        get() = webView
        set(wv) {
            webView = wv
        }

    override val webViewContainer: FrameLayout
        get() = binding.webviewLayout.webviewContainer

    /**
     * The progress bar is handed out only while the fragment is visible. Otherwise callers get
     * null.
     */
    override val webViewProgressBar: ProgressBar?
        get() = if (isVisible) binding.webviewLayout.webviewProgressBar else null

    override fun setSystemUIVisibility(immersiveModeEnabled: Int) {
        // unused
    }

    override fun getAnalyticsTag(): String = AnalyticsTags.Screens.OFFERS.tag

    private fun initFocusability() {
        val parent = binding.root.parent as View
        lifecycle.addSiblingViewsFocusabilityBlocker(parent)

        // Initial focus goes to the close button only when isFrontFragment() is true.
        if (isFrontFragment()) {
            binding.imageButtonClose.requestFocus()
        }
    }

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction =
        ft.apply {
            // TAG names both the back-stack entry and the fragment tag, which is what lets
            // handleClose and close pop by TAG. The four animations cover enter, exit, pop-enter
            // and pop-exit, in that order.
            addToBackStack(TAG)
                .setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                .add(ViewIds.dialogContainer, this@OffersWebFragment, TAG)
        }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): CasinoInAppOffersBinding {
        return CasinoInAppOffersBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The client is created before super.onCreate, so webviewClient already returns it while
        // the base class runs its own onCreate.
        initInAppBrowserWebViewClient()
        hasShadedBackground = false
        super.onCreate(savedInstanceState)
    }

    /**
     * Bus messages are not applied to views here. They only go through addToUIEventQueue.
     */
    @EventSubscriber
    fun onEventMessage(eventMessage: TitledUIEventMessage) {
        addToUIEventQueue(eventMessage)
    }

    /**
     * If the base class does not consume back, the fragment closes itself, so this always returns
     * true. For example, base returns false, close() runs, and true is returned.
     */
    override fun onBackKeyPressed(): Boolean {
        var handled = super.onBackKeyPressed()
        if (handled.not()) {
            close()
            handled = true
        }
        return handled
    }

    /**
     * Progress is forwarded only during the first load. Once a value of exactly MAX_PROGRESS_VALUE
     * arrives, later loads are ignored: 30, 70 and 100 are forwarded, then the next navigation's
     * 10 is not. If 100 never arrives, forwarding continues.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (isFirstProgressLoad) {
            super.onProgressChanged(newProgress)
            if (newProgress == MAX_PROGRESS_VALUE) {
                isFirstProgressLoad = false
            }
        }
    }

    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        when (uiEventMessage.uiEventType) {
            UIEventMessageType.ON_WEBVIEW_PAGE_TITLE_UPDATED -> {
                // The back button is hidden while the current URL equals initialUrl, which is the
                // starting page. It is shown once navigation has moved to any other URL.
                binding?.imageButtonBack?.visibility = if (webView?.url == initialUrl) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
            else -> {}
        }

        // The base handling runs after the local step for every event type, including those the
        // when ignores.
        super.uiReadyToBeUpdated(uiEventMessage)
    }

    fun initInAppBrowserWebViewClient() {
        client = OffersWebViewClient()
        client?.init()
    }

    private var client: OffersWebViewClient? = null

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    private var isFirstProgressLoad: Boolean = true

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // With saved state, only the progress flag is restored. initialUrl is read from the
        // arguments bundle only on a fresh start, when savedInstanceState is null.
        if (savedInstanceState != null) {
            isFirstProgressLoad = savedInstanceState.getBoolean(IS_FIRST_PROGRESS_LOAD)
        } else {
            initialUrl = UrlArguments.getUrlToLoad(argumentsBundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putBoolean(IS_FIRST_PROGRESS_LOAD, isFirstProgressLoad)
        }
        loadFromHistory = true
        super.onSaveInstanceState(outState)
    }

    override fun handleWebViewFinishEventMessage(eventMessage: WebViewResultMessage<*>?) {
        // handleClose runs first for every result, including a null message. After that,
        // CASINO_OFFERS_CLOSE also calls close, and REDIRECT_TO_MEMBERS passes on the URL only
        // when it is non-null. Every other result does nothing further.
        handleClose()

        when (eventMessage?.webViewResult) {
            WebViewResult.CASINO_OFFERS_CLOSE -> close()
            WebViewResult.REDIRECT_TO_MEMBERS -> eventMessage.webResultUrl?.let {
                handleRedirectToMembers(it)
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun handleClose(): Boolean {
        // The pop happens only once the orchestrator reports its pipeline complete. It is
        // immediate and inclusive of the TAG entry, and the method returns true only in that case.
        return if (AppDepComponent.componentDep.getOrchestratorInterface().hasPipelineCompleted) {
            parentFragmentManager.popBackStackImmediate(
                TAG,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            true
        } else false
    }

    private fun handleRedirectToMembers(url: String) {
        // An empty URL is skipped entirely. Only one leading slash is removed: "/promo" becomes
        // "promo", and "//x" becomes "/x".
        if (url.isNotEmpty()) {
            // Members paths are passed on without their leading slash
            val membersUrl = if (url.startsWith(SLASH)) {
                url.substring(1)
            } else url

            TypedEventMessage(membersUrl, true)
        }
    }

    /**
     * Pops entries down to and including the TAG entry itself, like the inclusive pop in
     * handleClose.
     */
    private fun close() {
        // Unlike handleClose, this pop is not gated on the pipeline and is queued rather than run
        // immediately.
        parentFragmentManager.popBackStack(
            TAG,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFocusability()

        // The top bar takes padding from window insets only when the FullScreenApp feature is
        // enabled.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp)) {
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.casinoInAppOffersTopBar,
                PaddingInsetsListener(true, true, true)
            )
        }

        binding.imageButtonClose.setOnClickListener { close() }
        // The back button goes through the same path as the hardware back key: base handling
        // first, close otherwise.
        binding.imageButtonBack.setOnClickListener { onBackKeyPressed() }
    }

    companion object {
        const val SLASH = "/"

        /**
         * A single WebView reference held for the whole class, shared through webViewInstance.
         */
        @SuppressLint("StaticFieldLeak")
        private var webView: WebView? = null

        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG = OffersWebFragment::class.java.canonicalName ?: ""

        private const val IS_FIRST_PROGRESS_LOAD = "IS_FIRST_PROGRESS_LOAD"
        /**
         * WebChromeClient reports progress from 0 to 100, so this value means the page is fully
         * loaded.
         */
        private const val MAX_PROGRESS_VALUE = 100
    }
}

/*
 * Shows a web page in a fragment layered over the dialog container, with a close button and a
 * title bar, and reports load progress only until the first page finishes. The WebView is kept in
 * a companion field, so every instance shares it and it outlives a recreated fragment, while a new
 * client is built in each onCreate. Titles arrive on the event bus as TitledUIEventMessage, are
 * queued, and are written to the title view when uiReadyToBeUpdated handles them. The fragment
 * leaves by popping its back stack entry named TAG, from the close button, an unhandled back key,
 * or a finish result once the pipeline has completed.
 */
package app.help

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.error.PhoneErrorFragment
import app.messages.WebViewResultMessage
import app.ui.binding.InAppBrowserBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.components.webviews.base.BaseWebViewFragment
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.addSiblingViewsFocusabilityBlocker
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class InAppBrowserFragment : BaseWebViewFragment<InAppBrowserBinding>() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var webView: WebView? = null

        const val SLASH = "/"
        /**
         * Used both as the back stack name and the fragment tag, so the pops in close and
         * handleClose find the entry added in getShowFragmentTransaction.
         */
        val TAG: String = InAppBrowserFragment::class.java.canonicalName.orEmpty()
    }

    override val injectLayout: Int
        get() = 0

    private var client: OffersWebViewClient? = null
    private var isFirstProgressLoad = true

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): InAppBrowserBinding =
        InAppBrowserBinding.inflate(inflater, container, false)

    override val failToLoadFragmentClass: Class<PhoneErrorFragment>
        get() = PhoneErrorFragment::class.java

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * setCustomAnimations must come before add, because it only applies to operations added after
     * it.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        return ft.apply {
            addToBackStack(TAG)
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            add(ViewIds.dialogContainer, this@InAppBrowserFragment, TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageButtonClose.setOnClickListener { close() }
        // Runs after super so that binding is ready for the close button lookup.
        initFocusability(view)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Restoring the flag stops a recreated fragment from reporting progress again for a
            // page that already finished loading.
            isFirstProgressLoad = it.getBoolean("IS_FIRST_PROGRESS_LOAD")
        }
    }

    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        when (uiEventMessage.uiEventType) {
            UIEventMessageType.ON_WEBVIEW_PAGE_TITLE_UPDATED -> {
                // Any event of this type must be a TitledUIEventMessage, or the cast throws; a
                // null title becomes empty text in updateTitle.
                updateTitle((uiEventMessage as TitledUIEventMessage).getTitle())
            }
            else -> {}
        }
        // Every event, title or not, is still passed on to the base class.
        super.uiReadyToBeUpdated(uiEventMessage)
    }

    override val webViewContainer: FrameLayout
        get() = binding.webViewLayout.webviewContainer

    override val webviewClient: OffersWebViewClient?
        get() = client

    override var webViewInstance: WebView?
        get() = webView
        set(webView) {
            Companion.webView = webView
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so that webviewClient already returns a client while the
        // base class's onCreate runs.
        initInAppBrowserWebViewClient()
        super.onCreate(savedInstanceState)
    }

    override fun onBackKeyPressed(): Boolean {
        // The base class gets the first chance; otherwise the fragment closes itself, so this
        // always returns true.
        var isHandled = super.onBackKeyPressed()
        if (!isHandled) {
            close()
            isHandled = true
        }
        return isHandled
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("IS_FIRST_PROGRESS_LOAD", isFirstProgressLoad)
        // Set before super so the base class sees it during its own save.
        loadFromHistory = true
        super.onSaveInstanceState(outState)
    }

    // Progress is only reported until the first page load has completed.
    override fun onProgressChanged(progress: Int) {
        // For example, 40 and then 100 are forwarded and 100 clears the flag, so a later 30 from
        // another page is dropped.
        if (isFirstProgressLoad) {
            super.onProgressChanged(progress)
            if (progress == 100) {
                isFirstProgressLoad = false
            }
        }
    }

    @EventSubscriber
    fun onEventMessage(event: TitledUIEventMessage) {
        // Queued rather than applied directly, so the title reaches the views through
        // uiReadyToBeUpdated.
        addToUIEventQueue(event)
    }

    override fun handleWebViewFinishEventMessage(webViewFinishMessage: WebViewResultMessage<*>?) {
        // Pops the fragment first, then acts on the result; a null message falls through to the
        // empty branch.
        handleClose()
        when (webViewFinishMessage?.webViewResult) {
            WebViewResult.REDIRECT_TO_MEMBERS -> {
                handleRedirectToMembers(webViewFinishMessage.webResultUrl)
            }
            else -> {}
        }
    }

    private fun handleClose(): Boolean {
        var isPipelineCompleted = false
        if (AppDepComponent.componentDep.orchestratorInterface.hasPipelineCompleted) {
            isPipelineCompleted = true
            // Pops at once, inclusive of the entry named TAG, only when the orchestrator reports
            // its pipeline as complete; otherwise the fragment stays.
            parentFragmentManager.popBackStackImmediate(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        return isPipelineCompleted
    }

    private fun close() {
        // Asynchronous pop, inclusive, so this fragment's entry and any entries added above it are
        // removed.
        parentFragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun initFocusability(view: View) {
        (view.parent as View).apply {
            // The parent is assumed to be a View; the blocker is tied to this fragment's
            // lifecycle.
            lifecycle.addSiblingViewsFocusabilityBlocker(this)
            // Focus moves to the close button only when this fragment is in front.
            if (isFrontFragment()) binding.imageButtonClose.requestFocus()
        }
    }

    private fun initInAppBrowserWebViewClient() {
        client = OffersWebViewClient()
        client?.init()
    }

    private fun updateTitle(title: String?) {
        binding.txtViewTitleInAppBrowser.text = title.orEmpty()
    }

    private fun handleRedirectToMembers(url: String?) {
        if (url.isNullOrEmpty()) return

        // Strips one leading slash, so "/offers/a" becomes "offers/a" and "//x" becomes "/x".
        val cleanUrl = if (url.startsWith(SLASH)) url.substring(1) else url
        TypedEventMessage(cleanUrl, true)
    }
}

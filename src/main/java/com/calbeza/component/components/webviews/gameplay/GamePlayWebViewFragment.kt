/*
 * Hosts a game inside a WebView fragment that can be loaded ahead of time into a preloading
 * container and later shown in the main container. It counts as displayed only when its view is
 * created in the main container. Displaying turns on inactivity-alert suppression, analytics
 * tagging, child support and prize drops; onDestroy undoes the first and stops child support. Bus
 * events are queued by the subscribers and handled in uiReadyToBeUpdated, which pauses or resumes
 * the game through posted JavaScript messages, closes the fragment, maps auth events to web view
 * results and drives the prize drops widget and modals. The WebView lives in a companion field, so
 * every instance shares one WebView until clearWebViewInstance drops it.
 */
package com.calbeza.component.components.webviews.gameplay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.bridge.DefaultPostMessagePlugins
import app.bridge.GooglePayWebFragment
import app.bridge.PostMessageBuilder
import app.error.PhoneErrorFragment
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.messages.TypeOnlyMessage
import app.messages.WebViewResultMessage
import app.uievents3.DialogEventMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.prize_drops.displayPrizeDropsWidget
import com.calbeza.component.components.session_header.SessionHeaderViewModel
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.interfaces.AuthenticationManager
import com.calbeza.component.interfaces.PreloadableFragmentHandler
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageType.*
import com.calbeza.component.uiEvents.UIEventMessageWithData

class GamePlayWebViewFragment : GooglePayWebFragment(), PreloadableFragmentHandler {

    companion object {

        /**
         * Holds the WebView across fragment instances so a preloaded game keeps its page when a
         * new instance takes over; webViewInstance reads and writes this field.
         */
        @SuppressLint("StaticFieldLeak")
        private var webView: WebView? = null

        private var gameplayDictionary: GameDictionary? = null

        @JvmField
        val TAG = GamePlayWebViewFragment::class.java.canonicalName ?: ""

        private const val ANALYTICS_TAGGED_KEY = "ANALYTICS_TAGGED_KEY"

        private const val P2S_GAME_PAUSE = "p2s.game.pause"
        private const val P2S_GAME_RESUME = "p2s.game.resume"
        private const val REASON_KEY = "reason"
        private const val REASON_VALUE = "bonus"

        @JvmStatic
        fun clearWebViewInstance() {
            webView = null
        }
    }

    /**
     * True only after onCreateView ran with the main container, so a preloaded instance stays
     * false.
     */
    private var isDisplayed = false
    private var analyticsScreenTagged = false
    private var sagalaWebViewClient: GameplayWebViewPlugins? = null

    var gameDictionary: GameDictionary? = null
        private set

    private val authProvider: AuthenticationManager get() = AppDepComponent.componentDep.getOrchestratorInterface().getAuthenticationProviderInterfaceLimited()
    private val gameToken: String? get() = arguments?.getString("GameToken")

    /**
     * Builds a message aimed at the window target with reason=bonus added, so both pause and
     * resume carry the same reason.
     */
    private fun getSagalaPostMessage(cmd: String) = PostMessageBuilder(cmd, "window", true).apply {
        addParameter(REASON_KEY, REASON_VALUE)
    }

    /**
     * Tags at most once per instance and only while displayed; the flag is set after the super
     * call, so while that call runs getAnalyticsTag still returns the game play tag.
     */
    override fun analyticsTagScreen() {
        if (!analyticsScreenTagged && isDisplayed) {
            super.analyticsTagScreen()
            analyticsScreenTagged = true
        }
    }

    override fun createWebViewInstance(): WebView {
        val newWebView = super.createWebViewInstance()

        newWebView.isVerticalScrollBarEnabled = false
        newWebView.isHorizontalScrollBarEnabled = false

        // Wide viewport with overview mode fits the page to the screen width; mixed content and
        // third-party cookies are allowed for the game page.
        newWebView.settings.apply {
            webViewSettingsFactory.setAccept3dPartyCookies(newWebView, true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            useWideViewPort = true
            loadWithOverviewMode = true
            setGeolocationEnabled(true)
        }

        return newWebView
    }

    /**
     * An empty search string clears highlights instead of searching.
     */
    fun findAllInWebViewAsync(
        sessionHeaderViewModel: SessionHeaderViewModel,
        find: String
    ) {
        webViewInstance?.let {
            if (find.length > 0)
                it.findAllAsync(find)
            else
                it.clearMatches()

            // Reports the count only once counting is finished and at least one match exists,
            // otherwise an empty string; for example 3 finished matches give "3", while unfinished
            // counting or 0 matches give "".
            it.setFindListener { activeMatchOrdinal, numberOfMatches, isDoneCounting ->
                sessionHeaderViewModel.updateSearchResults((if (isDoneCounting && numberOfMatches > 0) numberOfMatches else "").toString())
            }
        }
    }

    override fun createJavaScriptInterfaceInstance() = DefaultPostMessagePlugins()

    /**
     * Adds GameName from the GameToken argument; without that argument the map is empty.
     */
    override fun getAnalyticsAttributes(): Map<String, String> = mutableMapOf<String, String>().apply {
        gameToken?.let {
            put("GameName", it)
        }
    }.toMap()

    override fun getAnalyticsTag(): String {
        // Returns the game play tag only until the screen has been tagged while displayed; after
        // that the base tag is used.
        return if (!analyticsScreenTagged && isDisplayed)
            AnalyticsTags.Screens.gamePlayTag
        else
            super.getAnalyticsTag()
    }

    override val failToLoadFragmentClass get() = PhoneErrorFragment::class.java

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    /**
     * Preloading adds the fragment to the hidden preloading container without a back stack entry.
     */
    override fun getPreloadFragmentTransaction(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.add(ViewIds.gamePreloadingContainer, this@GamePlayWebViewFragment, TAG)
    }

    /**
     * Showing pushes a back stack entry named TAG with fade animations, which
     * CLOSE_GAME_PLAY_WEBVIEW_FRAGMENT later pops inclusively.
     */
    override fun getShowFragmentTransaction(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.apply {
            addToBackStack(TAG)
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            add(ViewIds.mainContainer, this@GamePlayWebViewFragment, TAG)
        }
    }

    override fun getShowPreloadedFragmentTransaction(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.apply {
            addToBackStack(TAG)
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            add(ViewIds.mainContainer, this@GamePlayWebViewFragment, TAG)
        }
    }

    override var webViewInstance: WebView?
        get() = webView
        set(webView) {
            Companion.webView = webView
        }

    override fun handleWebViewFinishEventMessage(message: WebViewResultMessage<*>?) {
    }

    @EventSubscriber
    fun onEventMessage(event: TypeOnlyMessage<*>) {
        addToUIEventQueue(event)
    }

    override val webviewClient get() = sagalaWebViewClient

    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: DialogEventMessage<*>) {
        addToUIEventQueue(event)
    }

    fun initSagalaWebviewClient() {
        sagalaWebViewClient = GameplayWebViewPlugins()
        sagalaWebViewClient?.init()
    }

    override fun isDisplayed() = isDisplayed

    /**
     * When the base class leaves the key unhandled, a displayed game builds a back-pressed game
     * close result and consumes the key; a preloaded instance returns the base answer.
     */
    override fun onBackKeyPressed(): Boolean {
        var handled = super.onBackKeyPressed()

        if (!handled && isDisplayed) {
            WebViewResultMessage(WebViewResult.GAMECLOSE_DUE_TO_GAMEPLAYWEBVIEW_FRAGMENT_BACK_PRESSED)
            handled = true
        }

        return handled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set up before super.onCreate so webviewClient is already non-null while the base class
        // initializes.
        initSagalaWebviewClient()
        hasShadedBackground = false

        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            gameDictionary = bundle.getParcelable("GAME_DICTIONARY_KEY")
            gameplayDictionary = gameDictionary
        }

        // Restores the flag so a recreated fragment does not tag the screen a second time.
        savedInstanceState?.let {
            analyticsScreenTagged = it.getBoolean(ANALYTICS_TAGGED_KEY, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        container?.let {
            // Only the main container means the game is visible; creation in the preloading
            // container leaves the fragment hidden and skips the game-shown steps.
            if (container.id == ViewIds.mainContainer) {
                authProvider.suppressInactivityAlert(true)
                isDisplayed = true
                handleGameShown()
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Pairs with onCreateView: stops child support and lifts inactivity-alert suppression
        // whether or not the game was ever displayed.
        sagalaWebViewClient = null

        processChildSupport(UIEventMessageType.CHILDSUPPORT_STOP)
        authProvider.suppressInactivityAlert(false)

        super.onDestroy()
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onResume() {
        super.onResume()
        setSystemOrientation(2)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ANALYTICS_TAGGED_KEY, analyticsScreenTagged)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showInGameSessionHeadersAsAppropriate()
        initFocusability(view)
        displayPrizeDropsWidget()
    }

    private fun displayPrizeDropsWidget() {

        // Hides the widget first, then asks for the info modal when the widget is tapped.
        fun showPrizeDropsInfoModal() {
            val bundle = bundleOf("DIALOG_TYPE" to "SHOW_INFO_MODAL")
            val provider = AppDepComponent.componentDep.getTeltaRaProvider()
            provider?.widgetVisibility = false
            showPrizeDropsModal(bundle)
        }

        // Builds the widget only if prize drops apply to this game and the provider already
        // reports the widget as visible.
        if (shouldDisplayPrizeDrops()) {
            val provider = AppDepComponent.componentDep.getTeltaRaProvider()
            if (provider?.widgetVisibility == true) {
                val teltaRaWidget = AppDepComponent.componentDep.getTeltaRaProvider()
                teltaRaWidget?.widgetVisibility = true
                val composeView = view?.findViewById<ComposeView>(ViewIds.prizeDropsWidgetView)
                composeView?.displayPrizeDropsWidget { showPrizeDropsInfoModal() }
            }
        }
    }

    /**
     * Prefers the opt-in modal when opt-in data exists, hiding the widget first; without opt-in
     * data it falls back to showing the widget.
     */
    private fun showPrizeDropsModal() {
        if (shouldDisplayPrizeDrops()) {
            val provider = AppDepComponent.componentDep.getTeltaRaProvider()
            if (provider?.teltaRaOptInData != null) {
                val bundle = bundleOf("DIALOG_TYPE" to "SHOW_OPT_IN_MODAL")
                hidePrizeDropsWidget()
                showPrizeDropsModal(bundle)
            } else
                displayPrizeDropsWidget()
        }
    }

    private fun hidePrizeDropsWidget() {
        val provider = AppDepComponent.componentDep.getTeltaRaProvider()
        provider?.widgetVisibility = false
    }

    private fun showPrizeDropsModal(bundle: Bundle) {
        // Nothing is shown unless the TeltaRaGoService feature is enabled.
        if (AppDepComponent.componentDep.getHardcodedFeaturesProvider()?.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService) == true)
            PresentationUIEventMessage(UIEventMessageType.PRIZE_DROP_SHOW_DIALOG, bundle)
    }

    /**
     * Returns true only when a game dictionary is set, the TeltaRaGoService feature is on, modal
     * content is loaded and the provider reports this game as part of prize drops; any null along
     * the way yields false.
     */
    private fun shouldDisplayPrizeDrops(): Boolean {
        var displayPrizeDrops = false
        gameDictionary?.let { dictionary ->
            if (AppDepComponent.componentDep.getHardcodedFeaturesProvider()?.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService) == true) {
                val provider = AppDepComponent.componentDep.getTeltaRaProvider()
                if (provider?.prizeDropsModalContentUiData != null) {
                    displayPrizeDrops = AppDepComponent.componentDep.getTeltaRaProvider()
                        ?.checkGameDictionaryPartOfPrizeDrops(dictionary) == true
                }
            }
        }
        return displayPrizeDrops
    }

    fun toggleNextSearchResult() {
        // Moves to the next match of the last findAllInWebViewAsync search; false in the call
        // below moves backward.
        webViewInstance?.findNext(true)
    }

    fun togglePreviousSearchResult() {
        webViewInstance?.findNext(false)
    }

    /**
     * Runs only when the fragment is created in the main container: tags analytics, builds the
     * open message, starts child support and then evaluates prize drops.
     */
    private fun handleGameShown() {
        analyticsTagScreen()
        TypeOnlyMessage(UIEventMessageType.OPEN_GAME_PLAY_WEBVIEW_FRAGMENT)
        processChildSupport(UIEventMessageType.CHILDSUPPORT_START)
        showPrizeDropsModal()
    }

    private fun initFocusability(view: View) {
        // Keep the view and its descendants out of TalkBack's focus while the game isn't displayed
        view.setImportantForAccessibility(if (isDisplayed()) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
    }

    private fun processChildSupport(type: UIEventMessageType) {
        //Handling child support
        if (AppDepComponent.componentDep.getHardcodedFeaturesProvider()?.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.ChildSupport) == true)
            UIEventMessageWithData<Any>(type)
    }

    private fun pauseSagalaGamePlay() {
        evaluateJavascript(getSagalaPostMessage(P2S_GAME_PAUSE).getAsEvaluateJavaScriptString())
    }

    private fun resumeSagalaGamePlay() {
        evaluateJavascript(getSagalaPostMessage(P2S_GAME_RESUME).getAsEvaluateJavaScriptString())
    }

    private fun showInGameSessionHeadersAsAppropriate() {
        presentationLayer?.showInGameSessionHeadersAsAppropriate(childFragmentManager)
    }

    override fun uiReadyToBeUpdated() {
        // Drains the whole queue in one call; every event, handled here or not, is also passed to
        // the base class after the local handling.
        while (hasUIEvents()) {
            val uiEvent = uiEvent

            when(uiEvent.uiEventType) {
                // Adds the game dictionary to the event's bundle when it carries one, restores the
                // standard screen mode and picks a close result that depends on whether the game
                // is displayed or only preloaded.
                AUTH_ALERT_WILL_DISPLAY -> {
                    (uiEvent.dataObject as? Bundle)?.let { bundle ->
                        bundle.putParcelable("GAME_DICTIONARY_KEY", gameDictionary)
                    }
                    setSystemUIVisibility(appStandardScreenMode)
                    val result = when (isDisplayed()) {
                        true -> WebViewResult.TMP_GAMECLOSE_DUE_TO_AUTH_ALERT

                        false -> WebViewResult.TMP_GAMECLOSE_PRELOADED_DUE_TO_AUTH_ALERT
                    }
                    WebViewResultMessage(result)
                }

                // Inclusive pop removes this fragment's TAG entry and any entries above it.
                CLOSE_GAME_PLAY_WEBVIEW_FRAGMENT -> parentFragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                AUTH_SESSION_EXPIRED -> WebViewResultMessage(WebViewResult.GAMECLOSE_DUE_TO_SESSION_EXPIRED)

                PAUSE_GAME_PLAY_WEBVIEW_FRAGMENT -> pauseSagalaGamePlay()

                RESUME_GAME_PLAY_WEBVIEW_FRAGMENT -> resumeSagalaGamePlay()

                PRIZE_DROPS_SHOW_OPT_IN -> showPrizeDropsModal()

                PRIZE_DROPS_SHOW_WIDGET -> displayPrizeDropsWidget()

                PRIZE_DROP_SHOW_WIN_DIALOG -> (uiEvent.dataObject as? Bundle)?.let { showPrizeDropsModal(it) }

                PRIZE_DROPS_EXPIRED,
                PRIZE_DROPS_HIDE_WIDGET -> hidePrizeDropsWidget()

                else -> {}
            }

            super.uiReadyToBeUpdated(uiEvent)
        }
    }
}

/*
 * Shows the members web pages (joining, deposit, lost login and others) inside a WebView fragment
 * and closes them again, refreshing the auth session on the way out. Event-bus subscribers only
 * queue messages, and uiReadyToBeUpdated later drains that queue and acts on each message. A
 * close, whether from a web result, the back key or a resume, goes through handleMembersClose.
 * That method hands a MembersRedirectionCallback to refreshSession, and the callback later calls
 * back into handleRegistrationComplete for analytics. The WebView is held in a companion field, so
 * every instance shares it, and the companion builds the dialog models that open the page once any
 * needed login has happened.
 */
package com.calbeza.component.components.webviews.members

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.bridge.ExtraPostMessagePlugins
import app.bridge.GooglePayWebFragment
import app.error.PhoneErrorFragment
import app.messages.UrlMessage
import app.messages.WebViewResultMessage
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.appsflyer.AppsFlyerEventParameters
import com.calbeza.component.components.appsflyer.AppsFlyerEvents
import com.calbeza.component.components.members_menu.MembersData
import com.calbeza.component.components.navigation.NavBarUpdate
import com.calbeza.component.components.webviews.base.WebViewResult
import com.calbeza.component.interfaces.AuthSessionRefreshCallback
import com.calbeza.component.interfaces.AuthenticationManager
import com.calbeza.component.interfaces.ComponentCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.providers.DialogModelFactory
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.BundleUIEventMessage
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.EmptyUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessage_InAppBrowserUrl
import com.calbeza.component.uiEvents.UrlUIEventMessage
import app.deeplink.UrlArguments
import org.greenrobot.eventbus.Subscribe as EventSubscriber

open class MembersWebViewFragment : GooglePayWebFragment() {

    /**
     * Built in onCreate and returned by the webviewClient override; setBrowserData passes URL
     * checks to it.
     */
    var membersWebViewClient: MembersWebViewClient? = null

    /**
     * Progress reaches the base class only until the first load hits 100. The value is saved and
     * restored across instance state.
     */
    private var isFirstProgressLoad: Boolean = true
    /**
     * Set on AUTH_SESSION_REQUEST_STARTED when the loaded URL is the open-account URL. It makes
     * isFromJoinNowUrl true, and handleMembersClose clears it.
     */
    private var isPreviousUrlFromJoin: Boolean = false
    /**
     * onBackKeyPressed sets this whenever the base class leaves back unhandled. The next
     * handleMembersCloseRealityChecks consumes it once to retry the close.
     */
    private var requestedClose = false
    /**
     * Stored from a CHECK_URL_CONTAINS UrlMessage and loaded into the WebView on LOAD_RETURN_URL.
     */
    private var browserReturnUrl: String? = null

    /**
     * Each subscriber only queues the event. The work runs later in uiReadyToBeUpdated, when the
     * UI can be updated.
     */
    @EventSubscriber
    fun onEventMessage(event: BundleUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: UrlUIEventMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: UrlMessage) {
        addToUIEventQueue(event)
    }

    @EventSubscriber
    fun onEventMessage(event: EmptyUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    /**
     * Looked up through the global componentDep on every access, not cached.
     */
    val authenticationInterface: AuthenticationManager
        get() = orchestratorInterface.authenticationProviderInterfaceLimited
    val orchestratorInterface: AppDepComponent.OrchestratorInterface
        get() = AppDepComponent.componentDep.orchestratorInterface
    override val failToLoadFragmentClass: Class<PhoneErrorFragment>
        get() = PhoneErrorFragment::class.java

    /**
     * Falls back to "" both when there are no arguments and when the key is missing.
     */
    override fun getAnalyticsTag(): String =
        arguments?.getString("AnalyticsTagKey","") ?: ""

    override fun createJavaScriptInterfaceInstance() = ExtraPostMessagePlugins()

    override val webviewClient get() = membersWebViewClient

    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    /**
     * Passed to refreshSession by handleMembersClose. It keeps a reference to the fragment so it
     * can report registration after the refresh finishes, even though close() has already run.
     */
    class MembersRedirectionCallback(
        private val shouldRefreshContent: Boolean,
        private val fragment: MembersWebViewFragment,
        private val potentialRedirectionUrl: String?
    ): AuthSessionRefreshCallback {

        /**
         * A redirection check is requested only when content is refreshed, which is the join flow.
         * The URL is the WebView URL captured at close time, or null outside the join flow.
         */
        override fun checkRedirection(): ComponentCallback =
            MembersRedirectionCheck(shouldRefreshContent, potentialRedirectionUrl)

        /**
         * Runs in this order: clear cached events, check deposit eligibility, report registration,
         * then re-initialise the nav bar.
         */
        override fun onComplete(registered: Boolean) {
            if (shouldRefreshContent) {
                AppDepComponent.componentDep.eventCacheInterface.clearAllEvents()
            }
            if (fragment.isFromDepositUrl()) {
                val freeSpinsProvider = AppDepComponent.componentDep.freeSpinsProvider
                // With a valid free-spins provider the standard banner is checked. With a missing
                // or invalid provider the new-player offer banner is checked instead.
                val bannerType = if (freeSpinsProvider?.isValid == true) {
                    com.calbeza.component.components.free_spins.BannerType.BannerStandard
                } else com.calbeza.component.components.free_spins.BannerType.NewPlayerOfferBanner
                AppDepComponent.componentDep.contentProviderInterface.requestCheckEligibility(bannerType)
            }
            fragment.handleRegistrationComplete(registered)
            AppDepComponent.componentDep.navBarProvider?.sendUIEvent(NavBarUpdate.Event.INITIALISE)
        }

        private class MembersRedirectionCheck(
            private val refreshContent: Boolean,
            private val redirectUrl: String?,
        ): ComponentCallback {
            override fun shouldCheckRedirection(): Boolean = refreshContent
            override fun potentialRedirectionUrl(): String? = redirectUrl
        }
    }

    /**
     * Reloads the WebView only if the new URL contains the configured hostedRedirectLink. Any
     * other URL, or a missing link or URL, leaves the page as it is. The base class handles the
     * bundle in every case.
     */
    override fun handleArgumentsUpdated(bundle: Bundle?) {
        if (bundle != null) {
            val url = bundle.getString("URL")
            val urlBase = AppDepComponent.componentDep.contentProviderInterface.membersConfigurationDictionary?.hostedRedirectLink
            if (urlBase != null && url != null && url.contains(urlBase)) {
                webViewInstance?.loadUrl(url)
            }
        }
        super.handleArgumentsUpdated(bundle)
    }

    open fun getFragmentTag(): String = TAG
    /**
     * Non-stacking dialogs go on the back stack under getFragmentTag(), so close() can pop them by
     * that tag. Stacking dialogs skip the back stack and close through click() instead.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        val dialogModel = DialogModelFactory.getDialogModelFromBundle(this.arguments)
        if (dialogModel?.stackingDialogResultReceiver == null) {
            ft.addToBackStack(getFragmentTag())
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        } else {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        }
        ft.add(ViewIds.mainContainer, this, getFragmentTag())
        return ft
    }

    /**
     * Backed by the companion's static field, so setting it on one instance replaces the WebView
     * for all of them.
     */
    override var webViewInstance: WebView?
        get() = webView
        set(newInstance) {
            webView = newInstance
        }

    /**
     * Evaluated before handleMembersClose clears isPreviousUrlFromJoin, so an earlier join request
     * still yields the current page URL.
     */
    private fun findPotentialRedirectionUrl(): String? =
        if (isFromJoinNowUrl()) webView?.url else null

    /**
     * Compares the argument URL with the DEPOSIT screen's URL. A null argument URL is never a
     * deposit.
     */
    internal fun isFromDepositUrl(): Boolean {
        val url = UrlArguments.getUrlToLoad(arguments)
        val depositUrl = UrlArguments.getUrlToLoad(MembersData.MembersScreenType.DEPOSIT.getParameterBundle())
        return url != null && url == depositUrl
    }

    private fun isFromJoinNowUrl(): Boolean {
        val url = UrlArguments.getUrlToLoad(arguments)
        val joinLink = UrlArguments.getUrlToLoad(MembersData.MembersScreenType.OPEN_ACCOUNT.getParameterBundle())
        // Still needs a non-null argument URL, even when isPreviousUrlFromJoin is set.
        return url != null && (url == joinLink || isPreviousUrlFromJoin)
    }

    private fun isFromLostLoginUrl(): Boolean {
        val url = UrlArguments.getUrlToLoad(arguments)
        val lostLoginLink = UrlArguments.getUrlToLoad(MembersData.MembersScreenType.LOST_LOGIN.getParameterBundle())
        return url != null && url == lostLoginLink
    }

    /**
     * With no pending back request, this re-suppresses reality checks, for example on resume,
     * instead of closing.
     */
    private fun handleMembersCloseRealityChecks() {
        if (requestedClose) {
            requestedClose = false
            handleMembersClose()
        } else {
            authenticationInterface.suppressRealityChecks(true)
        }
    }

    /**
     * Returns false and does nothing until the startup pipeline has completed. onBackKeyPressed
     * then reports back as unhandled.
     */
    open fun handleMembersClose(): Boolean {
        if (orchestratorInterface.hasPipelineCompleted) {
            authenticationInterface.suppressRealityChecks(false)
            authenticationInterface.onMembersPageComplete()
            // The join flow resets the auth data before the refresh, and the callback later clears
            // cached events and asks for a redirection check.
            val shouldRefreshContent = isFromJoinNowUrl()
            if (shouldRefreshContent) {
                authenticationInterface.resetUserAuthData()
            }
            authenticationInterface.refreshSession(MembersRedirectionCallback(shouldRefreshContent, this, findPotentialRedirectionUrl()))

            // After the lost-login page, ask the user to log in again
            if (isFromLostLoginUrl()) {
                authenticationInterface.authenticate()
            }
            // Closes right after starting the refresh, so the callback's work finishes after the
            // fragment may already be gone.
            close()
            isPreviousUrlFromJoin = false
            return true
        }
        return false
    }

    internal fun handleRegistrationComplete(registered: Boolean) {
        // Analytics and the affiliate reset run only for the join flow, and only when the refresh
        // reports a registration.
        if (isFromJoinNowUrl() && registered) {
            tagRegistrationCompleted()
            orchestratorInterface.userAffiliateDataProvider.resetAffiliateKey()
            val currency = AppDepComponent.componentDep.userConstantsInterface?.currencyCode
            val userWithdrawableBalance = AppDepComponent.componentDep.userConstantsInterface?.withdrawableBalance
            // Logs a first deposit only when both values are present and the withdrawable balance
            // is above zero. For example, 0.0 logs nothing and 10.0 GBP logs revenue 10.0.
            if (userWithdrawableBalance != null && currency != null && userWithdrawableBalance > 0) {
                tagFirstDeposit(userWithdrawableBalance, currency)
            }
        }
    }

    override fun handleWebViewFinishEventMessage(message: WebViewResultMessage<*>?) {
        // A null message or result matches no branch and falls to else.
        when (message?.webViewResult) {
            WebViewResult.IFRAME_COMPLETE, WebViewResult.MEMBERSCLOSE -> handleMembersClose()
            WebViewResult.MEMBERSCLOSE_FOR_REAUTHENTICATION -> {
                close()
                val returnUrl = message?.webResultUrl
                // Closes first, then posts a session-expired message carrying the web result URL
                // so the flow can return there.
                MembersWebViewMessage.invoke(UIEventMessageType.MEMBERS_SESSION_EXPIRED, returnUrl)
            }
            WebViewResult.GEOLOCATION_STATE_UPDATED_TO_NOT_VALID -> {
                close()
            }
            else -> Unit // No action on return
        }
        // Help redirects are checked outside the when: they pass through else first and then open
        // the URL in the in-app browser.
        if (message?.webViewResult == WebViewResult.REDIRECTING_TO_HELP) {
            UIEventMessage_InAppBrowserUrl.invoke(message?.webResultUrl ?: "")
        }
    }

    override fun onBackKeyPressed(): Boolean {
        // The base class gets back first, for example for web history. Only when it declines does
        // the members page try to close.
        var backKeyHandled = super.onBackKeyPressed()
        if (!backKeyHandled) {
            backKeyHandled = handleMembersClose()
            requestedClose = true
        }
        return backKeyHandled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reality checks stay suppressed from creation until handleMembersClose lifts them.
        authenticationInterface.suppressRealityChecks(true)
        membersWebViewClient = MembersWebViewClient().apply { init() }
        super.onCreate(savedInstanceState)
        hasShadedBackground = false
    }

    /**
     * After the first full load, later page progress is ignored, so only the initial load reaches
     * the base class.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (isFirstProgressLoad) {
            super.onProgressChanged(newProgress)
            if (newProgress == 100) isFirstProgressLoad = false
        }
    }

        /**
         * Once the pipeline has completed, a back press made while it was still running is retried
         * here. Otherwise reality checks are suppressed again.
         */
        override fun onResume() {
            super.onResume()
            if (orchestratorInterface.hasPipelineCompleted) {
                handleMembersCloseRealityChecks()
            }
        }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("IS_FIRST_PROGRESS_LOAD", isFirstProgressLoad)
        // Marks the page to be restored from history on recreation, before the base class saves
        // its state.
        loadFromHistory = true
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { isFirstProgressLoad = it.getBoolean("IS_FIRST_PROGRESS_LOAD") }
    }

    private fun tagRegistrationCompleted() {
        AppDepComponent.componentDep.analyticsHandler.tagEvent(AnalyticsTags.Events.REGISTRATION_COMPLETED.tag)
        AppDepComponent.componentDep.orchestratorInterface.appsFlyerProvider?.logEvent(AppsFlyerEvents.COMPLETE_REGISTRATION)
    }

    private fun tagFirstDeposit(amount: Double, currency: String) {
        val parameterMap: MutableMap<String, Any> = HashMap()
        parameterMap[AppsFlyerEventParameters.REVENUE.parameterName] = amount
        parameterMap[AppsFlyerEventParameters.CURRENCY.parameterName] = currency
        orchestratorInterface.appsFlyerProvider?.logEvent(AppsFlyerEvents.FIRST_DEPOSIT_COMPLETED, parameterMap)
    }

    /**
     * Drains every queued event. Each type's handler casts the event to the message class it
     * expects, such as UrlUIEventMessage for MEMBERS_LOAD_URL. Unlisted types go to the base
     * handler.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_UPDATE -> {
                    if (orchestratorInterface.hasPipelineCompleted) handleMembersCloseRealityChecks()
                }
                UIEventMessageType.MEMBERS_LOAD_URL -> {
                    webViewInstance?.loadUrl((uiEvent as UrlUIEventMessage).url)
                }
                UIEventMessageType.AUTH_LOGGED_OUT -> close()
                UIEventMessageType.CHECK_URL_CONTAINS -> setBrowserData(uiEvent)
                UIEventMessageType.LOAD_RETURN_URL -> loadReturnUrl()
                UIEventMessageType.AUTH_SESSION_REQUEST_STARTED -> {
                    // Recorded at the start of a session request so the join flow stays recognised
                    // in later checks.
                    isPreviousUrlFromJoin =
                        UrlArguments.getUrlToLoad(arguments) == UrlArguments.getUrlToLoad(MembersData.MembersScreenType.OPEN_ACCOUNT.getParameterBundle())
                }
                else -> super.uiReadyToBeUpdated(uiEvent)
            }
        }
    }

    private fun loadReturnUrl() { webViewInstance?.loadUrl(browserReturnUrl ?: "")  }

    private fun setBrowserData(uiEvent: UiEvent) {
        val urlMessage = uiEvent as UrlMessage
        val urlChecker = urlMessage.containsUrl
        browserReturnUrl = urlMessage.returnedUrl
        membersWebViewClient?.setBrowserData(urlChecker)
    }

    /**
     * Stacking dialogs close through click(). Otherwise the tagged entry is popped inclusively,
     * and only while the fragment is attached and not already being removed.
     */
    fun close() {
        val dialogModel = this.dialogModel
        if (dialogModel?.stackingDialogResultReceiver != null) {
            this.click()
        } else if (isAdded && !isRemoving) {
            parentFragmentManager.popBackStack(getFragmentTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    companion object {

        /**
         * Static, so the WebView outlives any single fragment and is shared by all instances.
         */
        @SuppressLint("StaticFieldLeak")
        private var webView: WebView?  = null

        private fun createModel(
            priorities: DialogPriorities,
            type: MembersData.MembersScreenType
        ): DialogModel = DialogModelFactory.create(TAG).withPriority(priorities).withDialogData(type.getParameterBundle())

        /**
         * Nothing is shown when priorities is null.
         */
        private fun showMembersPageDialog(priorities: DialogPriorities?, uiEventMessageType: UIEventMessageType, membersScreenType: MembersData.MembersScreenType) {
            if (priorities != null) DialogUIEventMessage.invoke(uiEventMessageType, createModel(priorities, membersScreenType))
        }

        /**
         * Shows the page right away, or after login when the screen type needs authentication and
         * the user isn't logged in.
         */
        fun showMembersPage(uiEventMessageType: UIEventMessageType, membersScreenType: MembersData.MembersScreenType, priorities: DialogPriorities?) {
            whenAuthenticated(membersScreenType.shouldAuthenticate) {
                showMembersPageDialog(priorities, uiEventMessageType, membersScreenType)
            }
        }

        private fun whenAuthenticated(shouldAuthenticate: Boolean, runnable: Runnable) {
            val auth = AppDepComponent.componentDep.orchestratorInterface.authenticationProviderInterfaceLimited
            if (shouldAuthenticate && !auth.isAuthenticated) {
                // The runnable runs only through the authenticateIfNeeded callback, so nothing is
                // shown unless that callback is invoked.
                auth.authenticateIfNeeded({ runnable.run() }, false)
            } else {
                runnable.run()
            }
        }

        @JvmField
        val TAG = MembersWebViewFragment::class.java.canonicalName ?: ""
    }
}

package com.calbeza.orchestrator

import com.calbeza.component.components.permissions.PermissionsChecker
import com.calbeza.component.components.rate_app.RateAppProvider
import com.calbeza.component.providers.GamesDictionaryProvider
import com.calbeza.orchestrator.managers.GamePlayManager
import com.calbeza.orchestrator.managers.SessionRedirectionManager
import com.calbeza.orchestrator.pipeline.gamelaunch.GameLaunchManagerFactory
import com.calbeza.orchestrator.providers.AppConfigProvider
import com.calbeza.orchestrator.providers.CallActionProvider
import com.calbeza.orchestrator.providers.DialogQueueManager
import com.calbeza.orchestrator.providers.DualDropProvider
import com.calbeza.orchestrator.providers.EnabledFeaturesContentProvider
import com.calbeza.orchestrator.providers.HoldingPageProvider
import com.calbeza.orchestrator.providers.MyOffersTabProvider
import com.calbeza.orchestrator.providers.OffersProvider
import com.calbeza.orchestrator.providers.OkHttpWebSocketProvider
import com.calbeza.orchestrator.providers.PipelineStatusProvider
import com.calbeza.orchestrator.providers.PrizeDropsUpdateDataProvider
import com.calbeza.orchestrator.providers.RecentlyPlayedProvider
import com.calbeza.orchestrator.providers.VersionUpdateProvider
import com.calbeza.orchestrator.providers.jackpots.JackpotProvider

/**
 * The second half of AppDep's modules: each setup builds its provider (or, given true while the
 * system shuts down, drops it so AppDep.reInitSystem builds a fresh one).
 */
class AppDepWrapper {

    lateinit var clientConstantsProvider: AppConfigProvider
        private set

    lateinit var eventCache: EventCacheManager
        private set

    lateinit var enabledFeaturesProvider: EnabledFeaturesContentProvider
        private set

    var ctaProvider: CallActionProvider? = null
        private set

    var dialogProvider: DialogQueueManager? = null
        private set

    var dualDropProvider: DualDropProvider? = null
        private set

    var gamePlayManager: GamePlayManager? = null
        private set

    var gamesDictionaryProvider: GamesDictionaryProvider? = null
        private set

    var holdingPageProvider: HoldingPageProvider? = null
        private set

    var jackpotProvider: JackpotProvider? = null
        private set

    var myOffersTabFeedProvider: MyOffersTabProvider? = null
        private set

    var offerFeedProvider: OffersProvider? = null
        private set

    var pipelineStatusProvider: PipelineStatusProvider? = null
        private set

    var prizeDropsUpdateDataProvider: PrizeDropsUpdateDataProvider? = null
        private set

    var rateMyAppProvider: RateAppProvider? = null
        private set

    var recentlyPlayedGamesProvider: RecentlyPlayedProvider? = null
        private set

    var redirectionManager: SessionRedirectionManager? = null
        private set

    var versionUpdateProvider: VersionUpdateProvider? = null
        private set

    var webSocketProvider: OkHttpWebSocketProvider? = null
        private set

    /** PREFS runs first: the provider reads and writes the client constants store. */
    fun setupClientConstantsProvider() {
        clientConstantsProvider = AppConfigProvider(AppDep.dep.prefs)
    }

    fun setupEventCache() {
        eventCache = EventCacheManager(AppDep.dep.getEventCachePrefs())
    }

    fun setupEnabledFeaturesProvider() {
        enabledFeaturesProvider = EnabledFeaturesContentProvider()
    }

    fun setupRecentlyPlayedGamesProvider() {
        recentlyPlayedGamesProvider = RecentlyPlayedProvider()
    }

    fun setupHoldingPageProvider() {
        holdingPageProvider = HoldingPageProvider()
    }

    /** PERMISSIONS_PROVIDER runs first: the update download asks for storage permission. */
    fun setupVersionUpdateProvider() {
        versionUpdateProvider = VersionUpdateProvider(PermissionsChecker(AppDep.dep.permissionsProvider))
    }

    fun setupCTAProvider(isShutdown: Boolean) {
        ctaProvider = if (isShutdown) null else CallActionProvider()
    }

    fun setupDialogProvider(isShutdown: Boolean) {
        dialogProvider = if (isShutdown) null else DialogQueueManager()
    }

    fun setupDualDropProvider(isShutdown: Boolean) {
        dualDropProvider = if (isShutdown) null else DualDropProvider()
    }

    fun setupGamePlayManager(isShutdown: Boolean) {
        gamePlayManager = if (isShutdown) null else GamePlayManager(GameLaunchManagerFactory())
    }

    fun setupGamesDictionaryProvider(isShutdown: Boolean) {
        gamesDictionaryProvider = if (isShutdown) null else GamesDictionaryProvider()
    }

    fun setupJackpotProvider(isShutdown: Boolean) {
        jackpotProvider = if (isShutdown) null else JackpotProvider()
    }

    fun setupMyOffersTabFeedProvider(isShutdown: Boolean) {
        myOffersTabFeedProvider = if (isShutdown) null else MyOffersTabProvider()
    }

    fun setupOfferFeedProvider(isShutdown: Boolean) {
        offerFeedProvider = if (isShutdown) null else OffersProvider()
    }

    fun setupPipelineStatusProvider(isShutdown: Boolean) {
        pipelineStatusProvider = if (isShutdown) null else PipelineStatusProvider()
    }

    fun setupPrizeDropsUpdateProvider(isShutdown: Boolean) {
        prizeDropsUpdateDataProvider = if (isShutdown) null else PrizeDropsUpdateDataProvider()
    }

    fun setupRateMyAppProvider(isShutdown: Boolean) {
        rateMyAppProvider = if (isShutdown) null else RateAppProvider(AppDep.dep.appContext)
    }

    fun setupRedirectionManager(isShutdown: Boolean) {
        redirectionManager = if (isShutdown) null else SessionRedirectionManager()
    }

    fun setupWebSocketProvider(isShutdown: Boolean) {
        webSocketProvider = if (isShutdown) null else OkHttpWebSocketProvider()
    }
}

/*
 * Process-wide service locator: one lazily created AppDep holds every provider, manager and
 * preference store, and the mutable Modules enum decides the order in which they are built, torn
 * down and rebuilt. The host first calls initCallbacks to store its OrchestratorApp, then init,
 * which walks the host's module list and runs each enabled module's setup callback with false;
 * later entries read fields that earlier entries assigned. restartSystem walks the list backwards,
 * shuts down the modules whose instance asks for it and nulls their fields, then re-reads the
 * feature flags of modules controlled by DMC, rebuilds missing instances and calls reInitialise on
 * every enabled one. Components reach these objects through the OrchestratorInterface built here,
 * whose getters read the current fields on each call.
 */
package com.calbeza.orchestrator

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import app.analytics.AppsFlyerTracker
import app.dorlevex.EscalatedActivityHandler
import app.dorlevex.GamingBonusPushMessageHandler
import app.dorlevex.StepUpVerificationHandler
import app.dorlevex.SubsequentBonusPushHandler
import app.dorlevex.TeltaRaWinHandler
import app.dorlevex.ValviRenPushMessageHandler
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ComponentBase
import com.calbeza.component.components.casino.homepage.CasinoHomePageProvider
import com.calbeza.component.components.casino.homepage.CasinoHomepageView
import com.calbeza.component.components.casinonj.LocationMonitor
import com.calbeza.component.components.download_provider.DownloadProvider
import com.calbeza.component.components.permissions.PermissionsChecker
import com.calbeza.component.components.permissions.PermissionsProvider
import com.calbeza.component.components.websocket.push_message.PushMessageClient
import com.calbeza.component.components.websocket.push_message.PushMessageConfig
import com.calbeza.component.components.websocket.push_message.PushMessageWebSocketProvider
import com.calbeza.component.enums.LogLevel
import com.calbeza.component.interfaces.AlternativeAuthenticationProviderInterface
import com.calbeza.component.interfaces.CommsLayerInterface
import com.calbeza.component.interfaces.ComponentAccessor
import com.calbeza.component.interfaces.ComponentLogger
import com.calbeza.component.interfaces.ComponentSetup
import com.calbeza.component.interfaces.ContentProvider
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.interfaces.MembersServiceManager
import com.calbeza.component.interfaces.RecentlyPlayedProvider as ComponentRecentlyPlayedProvider
import com.calbeza.component.interfaces.RecentlyPlayedStore
import com.calbeza.component.interfaces.UserAffiliateDataProvider
import com.calbeza.component.interfaces.UserDataProvider as ComponentUserDataProvider
import com.calbeza.component.providers.EnabledFeaturesProvider
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.logging.LogLevel as LoggingLogLevel
import com.calbeza.orchestrator.analytics.AnalyticsHandler
import com.calbeza.orchestrator.analytics.AnalyticsHub
import com.calbeza.orchestrator.error.CrashHandler
import com.calbeza.orchestrator.geolocation.GeoLocationApi
import com.calbeza.orchestrator.geolocation.GeoLocationController
import com.calbeza.orchestrator.interfaces.ClientConstantsStore
import com.calbeza.orchestrator.interfaces.ClientRelatedStore
import com.calbeza.orchestrator.interfaces.DynamicConstants
import com.calbeza.orchestrator.interfaces.EventCacheStore
import com.calbeza.orchestrator.interfaces.GamesAppDep
import com.calbeza.orchestrator.interfaces.OrchestratorApp
import com.calbeza.orchestrator.logging.Logger
import com.calbeza.orchestrator.managers.ExternalLinkChecker
import com.calbeza.orchestrator.managers.MembersServiceManagerImpl
import com.calbeza.orchestrator.network.NetworkAvailabilityChecker
import com.calbeza.orchestrator.pipeline.AppPipeline
import com.calbeza.orchestrator.pipeline.operations.GeoAddressLookup
import com.calbeza.orchestrator.providers.AccountLimitFeedProvider
import com.calbeza.orchestrator.providers.AlternativeAuthenticationProvider
import com.calbeza.orchestrator.providers.AppsFlyerProvider
import com.calbeza.orchestrator.providers.AuthSessionProvider
import com.calbeza.orchestrator.providers.CategoriesProvider
import com.calbeza.orchestrator.providers.ChildSupportProvider
import com.calbeza.orchestrator.providers.CommsLayerProvider
import com.calbeza.orchestrator.providers.CoreContentProvider
import com.calbeza.orchestrator.providers.GameLaunchPipelineProvider
import com.calbeza.orchestrator.providers.GamesAllProvider
import com.calbeza.orchestrator.providers.GamesHomePageProvider
import com.calbeza.orchestrator.providers.LibraryVersions
import com.calbeza.orchestrator.providers.LocalizationProvider
import com.calbeza.orchestrator.providers.LocationProvider
import com.calbeza.orchestrator.providers.LocationServicesSettingsProvider
import com.calbeza.orchestrator.providers.NavBarLoginHandler
import com.calbeza.orchestrator.providers.NetworkRequestProvider
import com.calbeza.orchestrator.providers.PrizeDropsUpdateDataProvider
import com.calbeza.orchestrator.providers.ProcessLifecycleTracker
import com.calbeza.orchestrator.providers.ShortcutProvider
import com.calbeza.orchestrator.providers.ShovelerProvider
import com.calbeza.orchestrator.providers.UserDataProvider
import com.calbeza.orchestrator.providers.UserStatusProvider
import com.calbeza.orchestrator.providers.WithholdingTaxProvider
import com.calbeza.orchestrator.providers.ZeroLossLimitProvider
import com.calbeza.orchestrator.services.CommsService
import com.calbeza.orchestrator.services.DeepLinkHandler
import com.calbeza.orchestrator.utilities.logcat.LogcatProvider
import connectivity.ConnectivityProvider
import navigation.FragmentNavigator
import app.googlepay.GooglePayProvider
import logsource.LogDataSource
import netlib.NetLibrary
import netlib.NetLibraryDependencies
import push.notifications.NotificationsProvider
import push.notifications.PushNotificationsProvider
import app.timer.OneSecondTimer
import app.device.DeviceIntentHelper
import withholdingtax.WithholdingTaxProviderInterface

/**
 * Keeps every shared dependency as a field of one instance. The private constructor means the only
 * instance is the one the companion's dep getter creates.
 */
class AppDep private constructor() {
    companion object {
        /**
         * Slot for the single instance. It stays null until dep is first read, and nothing in this
         * class resets it.
         */
        private var appDep: AppDep? = null

        @JvmStatic
        val dep: AppDep
            get() {
                // The first read creates the instance and every later read returns the same
                // object, so all fields below are state shared across the process.
                if (appDep == null) {
                    appDep = AppDep()
                }
                // The cast cannot fail here, because the branch above has just filled the slot if
                // it was empty.
                return appDep as AppDep
            }
    }

    /**
     * Nullable so the ACCOUNT_LIMITS_PROVIDER module can clear it with setup(true). The private
     * setter keeps all writes inside this class's setup methods.
     */
    var accountLimitsProvider: AccountLimitFeedProvider? = null
        private set

    var activityLifeCycleInfoProvider: ProcessLifecycleTracker? = null

    /**
     * A lateinit field like this one throws UninitializedPropertyAccessException if it is read
     * before the module that assigns it has run, which is why module order matters.
     */
    lateinit var activityLifeCycleSafeTimers: OneSecondTimer

    var alternativeAuthenticationProvider: AlternativeAuthenticationProviderInterface? = null

    /**
     * Typed as the AnalyticsHub interface, though setupAnalytics assigns an AnalyticsHandler. Code
     * that may run before ANALYTICS should check analyticsHandlerIsInitialized first.
     */
    lateinit var analyticsHandler: AnalyticsHub

    lateinit var appContext: Context

    /**
     * Set only by initCallbacks. Module callbacks read it through dep.appInterface, so
     * initCallbacks has to run before init or any module callback.
     */
    private lateinit var appInterface: OrchestratorApp

    var appStartupManager: AppPipeline? = null

    /**
     * APPS_FLYER_PROVIDER always builds this, but postInitAppsFlyerProvider initialises it only
     * when the host enables AppsFlyer.
     */
    lateinit var appsFlyerProvider: AppsFlyerTracker
        private set

    lateinit var authenticationProvider: AuthSessionProvider

    var casinoHomePageProvider: CasinoHomepageView? = null
        private set

    var categoriesAllProvider: CategoriesProvider? = null

    private var childSupportProvider: ChildSupportProvider? = null

    /**
     * Callers see only the CommsLayerInterface type, through getCommsLayer and the orchestrator
     * interface's getCommsLayerInterface.
     */
    private lateinit var commsLayer: CommsLayerAdapter

    var commsServiceProvider: CommsLayerProvider? = null

    lateinit var componentLogger: ComponentLogger

    private var connectivityStatusProvider: ConnectivityProvider? = null

    lateinit var contentProvider: ContentProvider

    var coreContentProvider: CoreContentProvider? = null

    var deepLinkHandler: DeepLinkHandler? = null

    private var downloadProvider: DownloadProvider? = null

    lateinit var dynamicConstants: DynamicConstants

    lateinit var externalLinkRulesManager: ExternalLinkChecker

    lateinit var fragmentFactory: FragmentNavigator

    var gameLaunchPipelineStatusProvider: GameLaunchPipelineProvider? = null

    var gamesAllProvider: GamesAppDep? = null

    var gamesHomePageProvider: GamesHomePageProvider? = null

    lateinit var geoLocationApi: GeoLocationApi

    lateinit var geoLocationConfigurationProvider: GeoLocationController

    /**
     * GEOCODER_ADDRESS_MANAGER has no accessor of its own, so shutdownSystem never calls its
     * setup(true) and this field is never cleared after startup.
     */
    var geocoderAddressManager: GeoAddressLookup? = null

    lateinit var googlePayProvider: GooglePayProvider

    lateinit var imageProvider: ImageProvider

    var localizedStringsProvider: LocalizationProvider? = null

    var locationProvider: LocationProvider? = null

    var locationServicesSettingsProvider: LocationServicesSettingsProvider? = null

    lateinit var logger: Logger

    var lossLimitProvider: ZeroLossLimitProvider? = null
        private set

    private var mainServiceProvider: CommsService? = null

    var membersServiceManager: MembersServiceManager? = null

    private lateinit var navBarProvider: NavBarLoginHandler

    var networkChecker: NetworkAvailabilityChecker? = null

    private var networkRequestProvider: NetworkRequestProvider? = null

    /**
     * Built by ORCHESTRATOR_INTERFACES and handed to the component layer in
     * setupComponentInitialisation, which therefore has to come after it.
     */
    lateinit var orchestratorInterface: AppDepComponent.OrchestratorInterface

    var permissionsProvider: PermissionsProvider? = null

    /**
     * One PreferenceStore backs four store views: clientConstantsPrefs, getEventCachePrefs,
     * getPushNotificationsPrefs and getRecentlyPlayedPrefs all return this same object.
     */
    lateinit var prefs: PreferenceStore

    var pushNotificationsProvider: NotificationsProvider? = null

    lateinit var shortcutProvider: ShortcutProvider

    var shovelerProvider: ShovelerProvider? = null

    var pushMessageWebSocketProvider: PushMessageWebSocketProvider? = null

    /**
     * Only set when the SingleAccountUS flag keeps SWITCH_STATE_PROVIDER enabled; otherwise its
     * setup never runs and the field stays null.
     */
    var switchStateProvider: LocationMonitor? = null

    var uncaughtExceptionHandler: CrashHandler? = null

    var userDataProvider: UserDataProvider? = null

    /**
     * The orchestrator interface reads this only after an isInitialized check. Components
     * therefore get null, not an exception, before USER_PROFILE_PROVIDER runs.
     */
    lateinit var userProfileProvider: UserStatusProvider

    lateinit var utility: DeviceIntentHelper

    /**
     * Collects the build configs of the app and its libraries. VERSIONS_PROVIDER is the first
     * module, so later setups such as setupLogger, setupNetLibrary and setupGeoLocationApi can add
     * to it.
     */
    lateinit var versionsProvider: LibraryVersions

    /**
     * Handed to components through getWithholdingTaxProviderInterface, which reads the current
     * value each time, so components see null after a shutdown of WITHHOLDING_TAX.
     */
    var withholdingTaxProvider: WithholdingTaxProviderInterface? = null
        private set

    /**
     * Lets callers test whether ANALYTICS has assigned the lateinit handler without reading it and
     * risking an exception.
     */
    val analyticsHandlerIsInitialized: Boolean
        get() = this::analyticsHandler.isInitialized

    /**
     * Created together with the instance, before any module runs. The providers behind getters
     * such as getCtaProvider and getJackpotProvider live in this wrapper and are built by its own
     * setup methods.
     */
    val appDepWrapper: AppDepWrapper = AppDepWrapper()

    /**
     * Works in reverse module order, so modules built later, which may read ones built earlier,
     * are torn down first.
     */
    private fun shutdownSystem() {
        val modules = appInterface.modules.reversed()

        modules.filter {
            // Shuts down only enabled modules whose current instance reports isShutdownRequired;
            // the default accessor returns a NoShutdownProcess, which never does. getModule must
            // return non-null here, because !! throws a NullPointerException otherwise.
            it.enabled && it.getModule.get()!!.isShutdownRequired()
        }.forEach {
            it.getModule.get()!!.shutdown()
        }
        // This second pass starts only after every shutdown call above has finished. It then calls
        // setup(true) so each callback can write null into its field, and it repeats the check on
        // the same instances, which are not yet cleared.
        modules.filter {
            // COMPONENT_INITIALISATION and CORE_CONTENT_PROVIDER are declared with isNullable =
            // false, so they keep their instance; reInitSystem then reuses it instead of building
            // a new one.
            it.enabled && it.getModule.get()!!.isShutdownRequired() && it.isNullable
        }.forEach {
            it.moduleCallback.setup(true)
        }
    }

    /**
     * Rebuilds after shutdownSystem, walking the modules forward in the same order as initSystem.
     */
    private fun reInitSystem() {
        val modules = appInterface.modules
        for (module in modules) {
            // Unlike initSystem, this re-reads the flag for every DMC module, disabled ones
            // included, so a feature switched on since startup can come back. It relies on
            // dynamicConstants still holding the value from the first init.
            if (module.isControlledByDMC) {
                module.featureId?.let { module.enabled = dep.isFeatureEnabled(it) }
            }
        }

        // A null instance means shutdownSystem cleared the module or it was never built because it
        // was disabled, and setup(false) builds a fresh one. Example: LOSS_LIMIT_PROVIDER switched
        // on since startup has a null lossLimitProvider, so setupLossLimitProvider(false) creates
        // a ZeroLossLimitProvider.
        modules.filter { module ->
            module.enabled
        }.forEach {
            if (it.getModule.get() == null) {
                it.moduleCallback.setup(false)
            }
        }

        // Every enabled module gets reInitialise, whether it was just rebuilt or kept. Modules
        // with the default accessor get a fresh NoShutdownProcess, whose reInitialise does
        // nothing.
        modules.filter { module ->
            module.enabled
        }.forEach {
            it.getModule.get()!!.reInitialise()
        }
    }

    /**
     * The dual-drop provider lives in the wrapper and stays null-or-set according to
     * DUAL_DROP_BANNER's feature flag.
     */
    fun getDualDropProvider() = appDepWrapper.dualDropProvider

    fun getNetPositionProvider() = AppDepComponent.componentDep.netPositionProvider

    /**
     * Asks the wrapper's enabled-features provider. This overload accepts a null feature and
     * leaves what that means to the provider.
     */
    fun isFeatureEnabled(feature: EnabledFeaturesProvider.Feature?): Boolean {
        return getEnabledFeaturesProvider().isFeatureEnabled(feature)
    }

    /**
     * Answers from dynamicConstants, so it throws before DYNAMIC_MARKET_CONSTANTS has run.
     * initSystem and reInitSystem use this overload for DMC modules.
     */
    fun isFeatureEnabled(feature: HardcodedFeaturesProvider.FeatureFlag): Boolean {
        return dynamicConstants.isFeatureEnabled(feature)
    }

    /**
     * LOGGER calls this with the client constants provider as its LogDataSource, so
     * CLIENT_CONSTANTS_PROVIDER has to run first. logger.init itself waits until POST_INIT_LOGGER.
     */
    fun setupLogger(configuration: LogDataSource) {
        logger = Logger(configuration)
        // Runs after logger is assigned, because the bridge it builds forwards every call to
        // logger.
        initComponentLogger()
        versionsProvider.add(logger.loggerLib.buildConfig)
    }

    /**
     * Records the class's canonical name, not a build config object; setupBuildConfig passes this
     * value to versionsProvider.
     */
    private fun getBuildConfig(): String? = BuildConfig2::class.java.canonicalName

    private fun initComponentLogger() {
        componentLogger = object : ComponentLogger {
            override fun log(logLevel: LogLevel, message: String?, throwable: Throwable?, extras: Map<String, String>?) {
                // Maps levels by number: a component LogLevel with intRepresentation n becomes
                // LoggingLogLevel.getBy(n), so the mapping holds only while both enums use the
                // same numbers.
                this@AppDep.logger.log(LoggingLogLevel.getBy(logLevel.intRepresentation), message, throwable, extras)
            }
        }
        // Registers the bridge with the component layer, so component log calls end up in this
        // app's Logger.
        AppDepComponent.componentDep.initLogger(componentLogger)
    }

    private fun postInitAppsFlyerProvider(applicationInterface: OrchestratorApp) {
        // The gate skips only the init call; the provider object itself exists whether or not the
        // host enables AppsFlyer.
        if (applicationInterface.isAppsFlyerEnabled) {
            appsFlyerProvider.init(applicationInterface.application)
        }
    }

    private fun postInitLogger() {
        logger.init()
    }

    private fun postInitRecentlyPlayedGamesProvider() {
        // The safe call means nothing happens when the wrapper holds no recently played provider.
        getRecentlyPlayedGamesProvider()?.init()
    }

    private fun setupAccountLimitsProvider(isShutdown: Boolean) {
        // Pattern shared by every setup method with isShutdown: true from shutdownSystem clears
        // the field, and false from init or reInitSystem builds a new instance.
        accountLimitsProvider = if (isShutdown) null else AccountLimitFeedProvider()
    }

    private fun setupActivityLifeCycleInfoProvider() {
        activityLifeCycleInfoProvider = ProcessLifecycleTracker()
    }

    private fun setupActivityLifeCycleTimers() {
        activityLifeCycleSafeTimers = OneSecondTimer()
    }

    private fun setupAlternativeAuthenticationProvider(isShutdown: Boolean) {
        alternativeAuthenticationProvider = if (isShutdown) null else AlternativeAuthenticationProvider()
    }

    private fun setupAppContext(application: Application) {
        // Stores the Application itself as appContext, which is why setupNetLibrary can cast it
        // back to Application.
        appContext = application
    }

    private fun setupAppStartupManager(isShutdown: Boolean) {
        appStartupManager = if (isShutdown) null else AppPipeline()
    }

    private fun setupAppsFlyerProvider() {
        appsFlyerProvider = AppsFlyerProvider()
    }

    private fun setupAuth(application: Application) {
        authenticationProvider = AuthSessionProvider(application)
    }

    private fun setupBuildConfig() {
        // Adds this app's own build config entry next to the library ones the other setups record.
        versionsProvider.add(getBuildConfig())
    }

    private fun setupCasinoHomePageProvider(isShutdown: Boolean) {
        casinoHomePageProvider = if (isShutdown) null else CasinoHomePageProvider()
    }

    private fun setupCategoriesAllProvider(isShutdown: Boolean) {
        categoriesAllProvider = if (isShutdown) null else CategoriesProvider()
    }

    private fun setupChildSupportProvider(isShutdown: Boolean) {
        childSupportProvider = if (isShutdown) null else ChildSupportProvider()
    }

    private fun setupCommsLayer() {
        commsLayer = CommsLayerAdapter()
    }

    private fun setupCommsServiceProvider(isShutdown: Boolean) {
        commsServiceProvider = if (isShutdown) null else CommsLayerProvider()
    }

    private fun setupComponentInitialisation() {
        // Needs orchestratorInterface from ORCHESTRATOR_INTERFACES. The component layer receives
        // it together with the Application, and its build config then goes into versionsProvider.
        AppDepComponent.componentDep.init(appInterface.application, orchestratorInterface)
        versionsProvider.add(AppDepComponent.componentDep.buildConfig)
    }

    private fun setupConnectivityStatusProvider() {
        connectivityStatusProvider = ConnectivityProvider()
    }

    private fun setupContentProviderInterface() {
        contentProvider = ComponentOrchestratorBridge()
    }

    private fun setupCoreContentProvider(isShutdown: Boolean) {
        coreContentProvider = if (isShutdown) null else CoreContentProvider()
    }

    private fun setupDeepLinkHandler() {
        deepLinkHandler = DeepLinkHandler()
    }

    private fun setupDownloadProvider(isShutdown: Boolean) {
        // Reads permissionsProvider as it is at this moment; PERMISSIONS_PROVIDER is declared
        // earlier in the enum, so in that order it is already assigned.
        downloadProvider = if (isShutdown) null else DownloadProvider(PermissionsChecker(permissionsProvider))
    }

    private fun setupDynamicConstants(applicationInterface: OrchestratorApp) {
        // The host builds the constants. DYNAMIC_MARKET_CONSTANTS is declared before every
        // DMC-controlled module, which lets their feature checks read it.
        dynamicConstants = applicationInterface.initDynamicConstants()
    }

    private fun setupExternalLinkRulesManager() {
        externalLinkRulesManager = ExternalLinkChecker()
    }

    private fun setupFragmentFactory() {
        fragmentFactory = FragmentNavigator()
    }

    private fun setupGameLaunchPipelineStatusProvider(isShutdown: Boolean) {
        gameLaunchPipelineStatusProvider = if (isShutdown) null else GameLaunchPipelineProvider()
    }

    private fun setupGamesAllProvider(isShutdown: Boolean) {
        gamesAllProvider = if (isShutdown) null else GamesAllProvider()
    }

    private fun setupGamesHomePageProvider(isShutdown: Boolean) {
        gamesHomePageProvider = if (isShutdown) null else GamesHomePageProvider()
    }

    private fun setupGeoLocationApi() {
        // The implementation comes from the host. A single GeoLocationController serves as both
        // its configuration and its update listener, and the API reports two build configs.
        geoLocationApi = appInterface.geoLocationApi
        geoLocationConfigurationProvider = GeoLocationController()
        geoLocationApi.init(geoLocationConfigurationProvider)
        geoLocationApi.setGeoLocationUpdateListener(geoLocationConfigurationProvider)
        versionsProvider.add(geoLocationApi.buildConfig)
        versionsProvider.add(geoLocationApi.velveTecBuildConfig)
    }

    private fun setupGeocoderAddressManager(isShutdown: Boolean) {
        geocoderAddressManager = if (isShutdown) null else GeoAddressLookup()
    }

    private fun setupImageProvider() {
        imageProvider = appInterface.setupImageProvider()
    }

    private fun setupLocalizedStringsProvider(isShutdown: Boolean) {
        localizedStringsProvider = if (isShutdown) null else LocalizationProvider()
    }

    private fun setupLocationProvider() {
        // Reads appContext, so it depends on APPLICATION_CONTEXT having run, as do the other
        // Context-taking setups.
        locationProvider = LocationProvider(appContext)
    }

    private fun setupLocationServicesSettingsProvider() {
        locationServicesSettingsProvider = LocationServicesSettingsProvider(appContext)
    }

    private fun setupLogcatProvider(application: Application) {
        // The provider is kept only in this local, so nothing in this class refers to it after
        // initialise.
        val logcatProvider = LogcatProvider()
        logcatProvider.initialise(application)
    }

    private fun setupLossLimitProvider(isShutdown: Boolean) {
        lossLimitProvider = if (isShutdown) null else ZeroLossLimitProvider()
    }

    private fun setupMainServiceProvider(isShutdown: Boolean) {
        mainServiceProvider = if (isShutdown) null else CommsService()
    }

    private fun setupMembersServiceManager(isShutdown: Boolean) {
        membersServiceManager = if (isShutdown) null else MembersServiceManagerImpl()
    }

    private fun setupNavBarProvider() {
        navBarProvider = NavBarLoginHandler()
    }

    private fun setupNetLibrary() {
        val netLibrary = NetLibrary()
        // The cast holds because setupAppContext stores the Application. The logger getter reads
        // AppDep.logger on each access rather than at creation, so NET can be set up before LOGGER
        // assigns it.
        netLibrary.init(appContext as Application, object : NetLibraryDependencies {
            override val logger: Logger
                get() = this@AppDep.logger
        })
        versionsProvider.add(netLibrary.buildConfig)
    }

    private fun setupNetworkChecker() {
        networkChecker = NetworkAvailabilityChecker()
    }

    private fun setupNetworkRequestProvider(isShutdown: Boolean) {
        networkRequestProvider = if (isShutdown) null else NetworkRequestProvider()
    }

    private fun setupOrchestratorInterfaces() {
        // Each getter reads the live field through dep when called, so after restartSystem
        // components see the rebuilt instances, or null for modules that were cleared.
        orchestratorInterface = object : AppDepComponent.OrchestratorInterface {
            override fun getAppsFlyerProvider() = dep.appsFlyerProvider

            override fun getCtaProvider() = dep.getCtaProvider()

            override fun getDualDropProviderInterface() = dep.getDualDropProvider()

            override fun getGooglePayProvider() = dep.googlePayProvider

            override fun getMembersConfiguration() = dep.getClientConstantsProvider()

            override fun getVersionUpdateProviderInterface() = dep.getVersionUpdateProvider()

            override fun getWebSocketProviderInterface() = dep.getWebSocketProvider()

            override fun getWithholdingTaxProviderInterface() = this@AppDep.withholdingTaxProvider

            override fun getActivityLifeCycleSafeTimers() = dep.activityLifeCycleSafeTimers

            override fun getAnalyticsInterface() = dep.analyticsHandler

            override fun getAuthenticationProviderInterfaceLimited() = dep.authenticationProvider

            override fun getClientConstantsProviderInterface() = dep.getClientConstantsProvider()

            override fun getCommsLayerInterface() = dep.commsLayer

            override fun getDialogProviderInterface() = dep.appDepWrapper.dialogProvider

            override fun getDynamicConstantsInterface() = dep.dynamicConstants

            override fun getEnabledFeaturesProviderInterface() = dep.getEnabledFeaturesProvider()

            override fun getEventCacheInterface() = dep.eventCache

            override fun getGamePlayManagerInterface() = dep.gamePlayManager

            override fun getGeocoderAddressManagerInterface() = dep.geocoderAddressManager

            override fun getMyOffersTabFeedProviderInterface() = dep.getMyOffersTabFeedProvider()

            override fun getNavBarProviderInterface() = dep.navBarProvider

            override fun getOfferFeedProviderInterface() = dep.getOfferFeedProvider()

            override fun getUtilityInterface() = dep.utility

            override fun getAlternativeAuthenticationProvider() = dep.alternativeAuthenticationProvider

            override fun getCasinoHomePageProvider() = dep.casinoHomePageProvider

            // Hard cast: PreferenceStore has to implement the AppDepComponent prefs interfaces, or
            // this and the other prefs getters throw ClassCastException.
            override fun getClientRelatedPrefsInterface() =
                dep.getPushNotificationsPrefs() as AppDepComponent.PushNotificationsRelatedPrefsInterface

            override fun getContentInterface() = dep.contentProvider

            override fun getEventBus() = dep.eventBus

            override fun getEventCachePrefsInterface() =
                this@AppDep.getEventCachePrefs() as AppDepComponent.EventCachePrefsInterface

            override fun getGamesDictionaryProvider() = dep.gamesDictionaryProvider

            // Reports false when the wrapper has no pipeline status provider.
            override fun getHasPipelineCompleted() =
                dep.getPipelineStatusProvider()?.hasPipelineCompleted() ?: false

            override fun getImageProviderInterface() = dep.imageProvider

            override fun getJackpotProviderInterface() = dep.getJackpotProvider()

            override fun getLogger() = dep.componentLogger

            override fun getMembersServiceManager() = dep.membersServiceManager

            override fun getPermissionsProvider() = dep.permissionsProvider

            // Safe cast: a provider that is not a component RecentlyPlayedProvider is reported as
            // null instead of failing.
            override fun getRecentlyPlayedGamesProvider() =
                dep.getRecentlyPlayedGamesProvider() as? ComponentRecentlyPlayedProvider

            override fun getRecentlyPlayedPrefsInterface() =
                dep.getRecentlyPlayedPrefs() as AppDepComponent.RecentlyPlayedPrefsInterface

            override fun getUserAffiliateDataProvider() = dep.getUserAffiliateDataProvider()

            override fun getUserDataProvider() = dep.userDataProvider

            override fun getUserProfileProviderInterface() =
                if (this@AppDep::userProfileProvider.isInitialized) this@AppDep.userProfileProvider else null

            // Reports false when gameLaunchPipelineStatusProvider is null, for example after its
            // module was shut down.
            override fun isGameLaunchPipelineInProgress() =
                dep.gameLaunchPipelineStatusProvider?.isPipelineRunning() ?: false

            override fun isInternalBuild() = false
        }
    }

    private fun setupPermissionsProvider() {
        permissionsProvider = PermissionsProvider(appContext)
    }

    private fun setupPrefs() {
        // Keeps four separate private preference files, one per concern, so clearing one file
        // leaves the others untouched.
        val eventCachePrefs: SharedPreferences = appContext.getSharedPreferences("EventCachePrefs", Context.MODE_PRIVATE)
        val clientConstantsPrefs: SharedPreferences = appContext.getSharedPreferences("ClientConstantsPrefs", Context.MODE_PRIVATE)
        val recentlyPlayedPrefs: SharedPreferences = appContext.getSharedPreferences("RecentlyPlayedPrefs", Context.MODE_PRIVATE)
        val clientRelatedPrefs: SharedPreferences = appContext.getSharedPreferences("ClientRelatedPrefs", Context.MODE_PRIVATE)
        prefs = PreferenceStore(eventCachePrefs, clientConstantsPrefs, recentlyPlayedPrefs, clientRelatedPrefs)
    }

    private fun setupPushNotificationsComponent(isShutdown: Boolean, applicationInterface: OrchestratorApp) {
        // Builds the provider from the host's Application object rather than from appContext.
        pushNotificationsProvider = if (isShutdown) null else PushNotificationsProvider(applicationInterface.application)
    }

    private fun setupShortcutProvider() {
        shortcutProvider = ShortcutProvider(appContext)
    }

    private fun setupShovelerProvider(isShutdown: Boolean) {
        shovelerProvider = if (isShutdown) null else ShovelerProvider()
    }

    /** The push-message websocket and its plugins, each offered every message in this order. */
    private fun setupPushMessageWebSocketProvider(isShutdown: Boolean) {
        // apply runs initialise before the assignment, so the field only ever holds a provider
        // whose initialise has returned.
        pushMessageWebSocketProvider = if (isShutdown) null else PushMessageWebSocketProvider(
            PushMessageConfig(listOf(GamingBonusPushMessageHandler(), SubsequentBonusPushHandler(), TeltaRaWinHandler(),
                ValviRenPushMessageHandler(), StepUpVerificationHandler(), EscalatedActivityHandler())),
            PushMessageClient()
        ).apply { initialise() }
    }

    private fun setupSwitchStateProvider(isShutdown: Boolean) {
        switchStateProvider = if (isShutdown) null else LocationMonitor(appContext)
    }

    private fun setupUncaughtExceptionHandler() {
        // Replaces the process-wide default handler for uncaught exceptions and keeps the same
        // CrashHandler in uncaughtExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(appContext).also { uncaughtExceptionHandler = it })
    }

    private fun setupUserDataProvider(isShutdown: Boolean) {
        userDataProvider = if (isShutdown) null else UserDataProvider()
    }

    private fun setupUserProfileProvider() {
        userProfileProvider = UserStatusProvider()
    }

    private fun setupUtility() {
        utility = DeviceIntentHelper()
    }

    private fun setupVersionsProvider() {
        versionsProvider = LibraryVersions()
    }

    private fun setupWithholdingTaxProvider(isShutdown: Boolean) {
        withholdingTaxProvider = if (isShutdown) null else WithholdingTaxProvider()
    }

    /**
     * This and the build and flavour values below are read from the host app on every access
     * rather than cached.
     */
    val apkSource: String get() = appInterface.apkSource

    fun getAppVersionName(): String = appInterface.appVersionName

    fun getApplicationId(): String = appInterface.applicationId

    val buildType: String get() = appInterface.buildType

    /**
     * The same PreferenceStore instance, viewed as a ClientConstantsStore.
     */
    val clientConstantsPrefs: ClientConstantsStore get() = prefs

    fun getClientConstantsProvider() = appDepWrapper.clientConstantsProvider

    fun getCommsLayer(): CommsLayerInterface {
        return commsLayer
    }

    fun getContentFolder(): String {
        return appInterface.contentFolder
    }

    fun getCtaProvider() = appDepWrapper.ctaProvider

    val developer: String get() = appInterface.developer

    fun getDialogProvider() = appDepWrapper.dialogProvider

    fun getEnabledFeaturesProvider() = appDepWrapper.enabledFeaturesProvider

    val eventBus get() = AppDepComponent.componentDep.eventBus

    val eventCache get() = appDepWrapper.eventCache

    fun getEventCachePrefs(): EventCacheStore = prefs

    fun getFeaturedPageProvider() = AppDepComponent.componentDep.featuredPageProvider

    fun getFlavor(): String = appInterface.flavor

    val flavorEnvironment: String get() = appInterface.flavorEnvironment

    val flavorMarket: String get() = appInterface.flavorMarket

    fun getFlavorStore(): String = appInterface.flavorStore

    val gameManagementProductId: Int get() = appInterface.gameManagementProductId

    val gamePlayManager get() = appDepWrapper.gamePlayManager

    val gamesDictionaryProvider get() = appDepWrapper.gamesDictionaryProvider

    fun getGamingSessionProvider() = AppDepComponent.componentDep.slotsActiveSessionProvider

    fun getGitBranch(): String = appInterface.gitBranch

    fun getHoldingPageProvider() = appDepWrapper.holdingPageProvider

    fun getJackpotProvider() = appDepWrapper.jackpotProvider

    /**
     * Returns a new array of all constants on each call, in declaration order. The constants
     * inside it are shared, so changes to their enabled flags are visible everywhere.
     */
    fun getModules(): Array<Modules> = Modules.values()

    fun getMyOffersTabFeedProvider() = appDepWrapper.myOffersTabFeedProvider

    fun getOfferFeedProvider() = appDepWrapper.offerFeedProvider

    fun getPipelineStatusProvider() = appDepWrapper.pipelineStatusProvider

    internal fun getPrizeDropsUpdateProvider(): PrizeDropsUpdateDataProvider? = appDepWrapper.prizeDropsUpdateDataProvider

    val productId: Int get() = appInterface.productId

    val productType: Int get() = appInterface.productType

    fun getPushNotificationsPrefs(): ClientRelatedStore = prefs

    val rateMyAppProvider get() = appDepWrapper.rateMyAppProvider

    fun getRecentlyPlayedGamesProvider() = appDepWrapper.recentlyPlayedGamesProvider

    fun getRecentlyPlayedPrefs(): RecentlyPlayedStore = prefs

    val redirectionManager get() = appDepWrapper.redirectionManager

    val resources: Resources get() = appContext.resources

    fun getRoomsProvider() = AppDepComponent.componentDep.roomsProvider

    val shouldWebChromeClient_useLegacyOnCreateWindow: Boolean get() =
        appInterface.shouldWebChromeClient_useLegacyOnCreateWindow

    fun getTimestamp(): Long = appInterface.timestamp

    /**
     * The client constants provider also serves as the user affiliate data provider.
     */
    fun getUserAffiliateDataProvider(): UserAffiliateDataProvider = getClientConstantsProvider()

    fun getVersionUpdateProvider() = appDepWrapper.versionUpdateProvider

    fun getWebSocketProvider() = appDepWrapper.webSocketProvider

    fun init(applicationInterface: OrchestratorApp) {
        // Requires initCallbacks to have stored the OrchestratorApp first, since module callbacks
        // read it.
        initSystem(applicationInterface)
    }

    fun initCallbacks(applicationInterface: OrchestratorApp) {
        this.appInterface = applicationInterface
    }

    /**
     * Visits only modules that are enabled on entry; a DMC module is then re-checked and may be
     * switched off before its setup runs. Example: with RateMyApp off, RATE_MY_APP_PROVIDER gets
     * enabled = false and its setup is skipped. Because the flag lives on the enum constant, it
     * stays off until reInitSystem reads it again.
     */
    fun initSystem(applicationInterface: OrchestratorApp) {
        applicationInterface.modules.filter { module ->
            module.enabled
        }.forEach {
            if (it.isControlledByDMC) {
                it.featureId?.let { featureId -> it.enabled = dep.isFeatureEnabled(featureId) }
            }
            if (it.enabled) {
                it.moduleCallback.setup(false)
            }
        }
    }

    val isDebug: Boolean
        get() = buildType == "debug"

    fun onConfigurationChanged(newConfig: Configuration) {
        // Passes only the language code of the new configuration's primary locale to the event
        // cache.
        eventCache.evaluateLocaleLanguage(newConfig.locale.language)
    }

    fun restartSystem() {
        // Order matters: shutdownSystem clears fields, and reInitSystem then finds them null and
        // rebuilds them.
        shutdownSystem()
        reInitSystem()
    }

    fun setupAnalytics(application: Application) {
        // ANALYTICS calls this with the host's Application. It is public, so calling it again
        // replaces analyticsHandler with a new handler.
        analyticsHandler = AnalyticsHandler()
        analyticsHandler.setupAnalytics(application)
    }

    fun setupGooglePayProvider() {
        googlePayProvider = GooglePayProvider(appContext)
    }

    /**
     * The default getModule accessor returns this. It never asks for shutdown and its reInitialise
     * does nothing, so modules without a real instance pass through both passes unchanged.
     */
    class NoShutdownProcess : ComponentBase() {
        override fun isShutdownRequired(): Boolean = false

        override fun reInitialise() {}

        override fun shutdownProcess() {}
    }

    /**
     * Used only by COMPONENT_INITIALISATION, whose accessor makes a new one on each call. It
     * always asks for shutdown, and its shutdownProcess shuts down and then reinitialises the
     * component layer's own system.
     */
    class ComponentShutdownProcess : ComponentBase() {
        override fun isShutdownRequired(): Boolean = true

        override fun reInitialise() {}

        override fun shutdownProcess() {
            AppDepComponent.componentDep.shutdownSystem()
            AppDepComponent.componentDep.reInitSystem()
        }
    }

    /*
    * Enum that handles the life cycle initialisation and shutdown of systems and modules.
    * The callback receives true when the module is being shut down and false when it is being set up.
    * */
    enum class Modules(
        var enabled: Boolean = true,
        var isControlledByDMC: Boolean = false,
        var featureId: HardcodedFeaturesProvider.FeatureFlag? = null,
        var getModule: ComponentAccessor = ComponentAccessor { NoShutdownProcess() },
        var moduleCallback: ComponentSetup,
        var isNullable: Boolean = true
    ) {
        // When the host's modules list follows declaration order, VERSIONS_PROVIDER and
        // APPLICATION_CONTEXT run first because most setups write to versionsProvider or read
        // appContext. The POST_INIT_ entries run last, once everything they use exists. Entries
        // without getModule use the default accessor, so setup(true) reaches only entries with
        // their own accessor.
        VERSIONS_PROVIDER(moduleCallback = { dep.setupVersionsProvider() }),
        APPLICATION_CONTEXT(moduleCallback = { dep.setupAppContext(dep.appInterface.application) }),
        UNCAUGHT_EXCEPTION_HANDLER(moduleCallback = { dep.setupUncaughtExceptionHandler() }),
        NET(moduleCallback = { dep.setupNetLibrary() }),
        ANALYTICS(moduleCallback = { dep.setupAnalytics(dep.appInterface.application) }),
        ANALYTICS_FIREBASE(moduleCallback = { NoShutdownProcess() }),
        LOGCAT_PROVIDER(moduleCallback = { dep.setupLogcatProvider(dep.appInterface.application) }),
        MAIN_SERVICE_PROVIDER(
            getModule = { dep.mainServiceProvider },
            moduleCallback = { dep.setupMainServiceProvider(it) }
        ),
        COMMS_SERVICE_PROVIDER(
            getModule = { dep.commsServiceProvider },
            moduleCallback = { dep.setupCommsServiceProvider(it) }
        ),
        ACTIVITY_LIFE_CYCLE_INFO_PROVIDER(moduleCallback = { dep.setupActivityLifeCycleInfoProvider() }),
        PREFS(moduleCallback = { dep.setupPrefs() }),
        DYNAMIC_MARKET_CONSTANTS(moduleCallback = { dep.setupDynamicConstants(dep.appInterface) }),
        FRAGMENT_FACTORY(moduleCallback = { dep.setupFragmentFactory() }),
        ACTIVITY_LIFE_CYCLE_TIMERS(moduleCallback = { dep.setupActivityLifeCycleTimers() }),
        UTILITY(moduleCallback = { dep.setupUtility() }),
        CLIENT_CONSTANTS_PROVIDER(
            getModule = { dep.getClientConstantsProvider() },
            moduleCallback = { dep.appDepWrapper.setupClientConstantsProvider() }
        ),
        EVENT_CACHE(
            getModule = { dep.eventCache },
            moduleCallback = { dep.appDepWrapper.setupEventCache() }
        ),
        COMMS_LAYER(moduleCallback = { dep.setupCommsLayer() }),
        CONTENT_PROVIDER(moduleCallback = { dep.setupContentProviderInterface() }),
        ORCHESTRATOR_INTERFACES(moduleCallback = { dep.setupOrchestratorInterfaces() }),
        COMPONENT_INITIALISATION(
            getModule = { ComponentShutdownProcess() },
            moduleCallback = { dep.setupComponentInitialisation() },
            isNullable = false
        ),
        LOGGER(moduleCallback = { dep.setupLogger(dep.getClientConstantsProvider()) }),
        AUTH(moduleCallback = { dep.setupAuth(dep.appInterface.application) }),
        REDIRECTION_MANAGER(
            getModule = { dep.redirectionManager },
            moduleCallback = { dep.appDepWrapper.setupRedirectionManager(it) }
        ),
        LOCATION_PROVIDER(moduleCallback = { dep.setupLocationProvider() }),
        LOCATION_SERVICES_SETTINGS_PROVIDER(moduleCallback = { dep.setupLocationServicesSettingsProvider() }),
        NETWORK_CHECKER(moduleCallback = { dep.setupNetworkChecker() }),
        CONNECTIVITY_STATUS_PROVIDER(moduleCallback = { dep.setupConnectivityStatusProvider() }),
        USER_DATA_PROVIDER(
            getModule = { dep.userDataProvider },
            moduleCallback = { dep.setupUserDataProvider(it) }
        ),
        IMAGE_PROVIDER(moduleCallback = { dep.setupImageProvider() }),
        DEEP_LINK_HANDLER(moduleCallback = { dep.setupDeepLinkHandler() }),
        EXTERNAL_LINK_RULES_MANAGER(moduleCallback = { dep.setupExternalLinkRulesManager() }),
        PIPELINE_STATUS_PROVIDER(
            getModule = { dep.getPipelineStatusProvider() },
            moduleCallback = { dep.appDepWrapper.setupPipelineStatusProvider(it) }
        ),
        SHORTCUT(moduleCallback = { dep.setupShortcutProvider() }),
        ENABLED_FEATURES_PROVIDER(
            getModule = { dep.getEnabledFeaturesProvider() },
            moduleCallback = { dep.appDepWrapper.setupEnabledFeaturesProvider() }
        ),
        CORE_CONTENT_PROVIDER(
            getModule = { dep.coreContentProvider },
            moduleCallback = { dep.setupCoreContentProvider(it) },
            isNullable = false
        ),
        GAMES_ALL_PROVIDER(
            getModule = { dep.gamesAllProvider },
            moduleCallback = { dep.setupGamesAllProvider(it) }
        ),
        LOCALIZED_STRINGS_PROVIDER(
            getModule = { dep.localizedStringsProvider },
            moduleCallback = { dep.setupLocalizedStringsProvider(it) }
        ),
        CATEGORIES_ALL_PROVIDER(
            getModule = { dep.categoriesAllProvider },
            moduleCallback = { dep.setupCategoriesAllProvider(it) }
        ),
        GAMES_HOME_PAGE_PROVIDER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.ProductFeature.GamesTypeHomePage,
            getModule = { dep.gamesHomePageProvider },
            moduleCallback = { dep.setupGamesHomePageProvider(it) }
        ),
        CASINO_HOME_PAGE_PROVIDER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.InDevelopmentFeature.CasinoTypeHomePage,
            getModule = { dep.casinoHomePageProvider },
            moduleCallback = { dep.setupCasinoHomePageProvider(it) }
        ),
        RECENTLY_PLAYED_GAMES_PROVIDER(
            getModule = { dep.getRecentlyPlayedGamesProvider() },
            moduleCallback = { dep.appDepWrapper.setupRecentlyPlayedGamesProvider() }
        ),
        PERMISSIONS_PROVIDER(moduleCallback = { dep.setupPermissionsProvider() }),
        DOWNLOAD_PROVIDER(
            getModule = { dep.downloadProvider },
            moduleCallback = { dep.setupDownloadProvider(it) }
        ),
        HOLDING_PAGE_PROVIDER(
            getModule = { dep.getHoldingPageProvider() },
            moduleCallback = { dep.appDepWrapper.setupHoldingPageProvider() }
        ),
        VERSION_UPDATE_PROVIDER(
            getModule = { dep.getVersionUpdateProvider() },
            moduleCallback = { dep.appDepWrapper.setupVersionUpdateProvider() }
        ),
        GOOGLE_PAY_PROVIDER(moduleCallback = { dep.setupGooglePayProvider() }),
        GAMES_DICTIONARY_PROVIDER(
            getModule = { dep.gamesDictionaryProvider },
            moduleCallback = { dep.appDepWrapper.setupGamesDictionaryProvider(it) }
        ),
        JACKPOT_PROVIDER(
            getModule = { dep.getJackpotProvider() },
            moduleCallback = { dep.appDepWrapper.setupJackpotProvider(it) }
        ),
        GEO_LOCATION_API(moduleCallback = { dep.setupGeoLocationApi() }),
        RATE_MY_APP_PROVIDER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.ProductFeature.RateMyApp,
            getModule = { dep.rateMyAppProvider },
            moduleCallback = { dep.appDepWrapper.setupRateMyAppProvider(it) }
        ),
        OFFER_FEED_PROVIDER(
            getModule = { dep.getOfferFeedProvider() },
            moduleCallback = { dep.appDepWrapper.setupOfferFeedProvider(it) }
        ),
        MY_OFFERS_TAB_FEED_PROVIDER(
            getModule = { dep.getMyOffersTabFeedProvider() },
            moduleCallback = { dep.appDepWrapper.setupMyOffersTabFeedProvider(it) }
        ),
        USER_PROFILE_PROVIDER(moduleCallback = { dep.setupUserProfileProvider() }),
        CHILD_SUPPORT(
            getModule = { dep.childSupportProvider },
            moduleCallback = { dep.setupChildSupportProvider(it) }
        ),
        NAV_BAR_PROVIDER(moduleCallback = { dep.setupNavBarProvider() }),
        CTA_PROVIDER(
            getModule = { dep.getCtaProvider() },
            moduleCallback = { dep.appDepWrapper.setupCTAProvider(it) }
        ),
        NETWORK_REQUEST_PROVIDER(
            getModule = { dep.networkRequestProvider },
            moduleCallback = { dep.setupNetworkRequestProvider(it) }
        ),
        GAME_PLAY_MANAGER(
            getModule = { dep.gamePlayManager },
            moduleCallback = { dep.appDepWrapper.setupGamePlayManager(it) }
        ),
        APPS_FLYER_PROVIDER(moduleCallback = { dep.setupAppsFlyerProvider() }),
        BUILD_CONFIG(moduleCallback = { dep.setupBuildConfig() }),
        WEB_SOCKET_PROVIDER(
            getModule = { dep.getWebSocketProvider() },
            moduleCallback = { dep.appDepWrapper.setupWebSocketProvider(it) }
        ),
        APP_STARTUP_MANAGER(
            getModule = { dep.appStartupManager },
            moduleCallback = { dep.setupAppStartupManager(it) }
        ),
        DUAL_DROP_BANNER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.ProductFeature.DualDropBanner,
            getModule = { dep.getDualDropProvider() },
            moduleCallback = { dep.appDepWrapper.setupDualDropProvider(it) }
        ),
        LOSS_LIMIT_PROVIDER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.RegulatedFeature.LossLimitCheck,
            getModule = { dep.lossLimitProvider },
            moduleCallback = { dep.setupLossLimitProvider(it) }
        ),
        ACCOUNT_LIMITS_PROVIDER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.RegulatedFeature.AccountLimits,
            getModule = { dep.accountLimitsProvider },
            moduleCallback = { dep.setupAccountLimitsProvider(it) }
        ),
        DIALOG_PROVIDER(
            getModule = { dep.getDialogProvider() },
            moduleCallback = { dep.appDepWrapper.setupDialogProvider(it) }
        ),
        WITHHOLDING_TAX(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.RegulatedFeature.WithholdingTax,
            getModule = { dep.withholdingTaxProvider },
            moduleCallback = { dep.setupWithholdingTaxProvider(it) }
        ),
        GAME_LAUNCH_PIPELINE_STATUS_PROVIDER(
            getModule = { dep.gameLaunchPipelineStatusProvider },
            moduleCallback = { dep.setupGameLaunchPipelineStatusProvider(it) }
        ),
        MEMBERS_SERVICE_MANAGER(
            getModule = { dep.membersServiceManager },
            moduleCallback = { dep.setupMembersServiceManager(it) }
        ),
        SHOVELER(
            getModule = { dep.shovelerProvider },
            moduleCallback = { dep.setupShovelerProvider(it) }
        ),
        PUSH_MESSAGE_WEB_SOCKET_PROVIDER(
            getModule = { dep.pushMessageWebSocketProvider },
            moduleCallback = { dep.setupPushMessageWebSocketProvider(it) }
        ),
        ALTERNATIVE_AUTHENTICATION_PROVIDER(
            getModule = { dep.alternativeAuthenticationProvider },
            moduleCallback = { dep.setupAlternativeAuthenticationProvider(it) }
        ),
        SWITCH_STATE_PROVIDER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.InDevelopmentFeature.SingleAccountUS,
            getModule = { dep.switchStateProvider },
            moduleCallback = { dep.setupSwitchStateProvider(it) }
        ),
        GEOCODER_ADDRESS_MANAGER(moduleCallback = { dep.setupGeocoderAddressManager(it) }),
        PUSH_NOTIFICATIONS_COMPONENT(
            getModule = { dep.pushNotificationsProvider as com.calbeza.component.interfaces.LifecycleManager? },
            moduleCallback = { dep.setupPushNotificationsComponent(it, dep.appInterface) }
        ),
        PRIZE_DROPS_UPDATE_PROVIDER(
            isControlledByDMC = true,
            featureId = HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService,
            getModule = { dep.getPrizeDropsUpdateProvider() },
            moduleCallback = { dep.appDepWrapper.setupPrizeDropsUpdateProvider(it) }
        ),
        POST_INIT_LOGGER(moduleCallback = { dep.postInitLogger() }),
        POST_INIT_APPS_FLYER_PROVIDER(moduleCallback = { dep.postInitAppsFlyerProvider(dep.appInterface) }),
        POST_INIT_RECENTLY_PLAYED_GAMES_PROVIDER(moduleCallback = { dep.postInitRecentlyPlayedGamesProvider() })
    }
}

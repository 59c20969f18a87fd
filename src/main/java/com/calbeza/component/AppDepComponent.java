package com.calbeza.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;

import com.calbeza.component.components.activity_reminders.ActivityReminderProvider;
import com.calbeza.component.components.bonus_dialog.BonusDialogHandler;
import com.calbeza.component.components.casino.homepage.CasinoHomepageView;
import com.calbeza.component.components.categories.CategoriesProvider;
import com.calbeza.component.components.currency_formatter.CurrencyFormatProvider;
import com.calbeza.component.components.featured_page.FeaturedPageProvider;
import com.calbeza.component.components.free_spins.FreeSpinsProvider;
import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.components.gameinfo.GameInfoProvider;
import com.calbeza.component.components.germany.GermanySessionProvider;
import com.calbeza.component.components.home_page.HomePageProvider;
import com.calbeza.component.components.inactivity_dialog.InactivityDialogProvider;
import com.calbeza.component.components.incentive_banner.IncentiveBannerProvider;
import com.calbeza.component.components.login.fingerprint.FingerprintAuthProvider;
import com.calbeza.component.components.login.passcode.PasscodeLoginProvider;
import com.calbeza.component.components.login.passcode.PasscodeSetupHandler;
import com.calbeza.component.components.members_menu.MembersMenuProvider;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabProvider;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabView;
import com.calbeza.component.components.navigation.LoginButtonListener;
import com.calbeza.component.components.navigation.NavBarProvider;
import com.calbeza.component.components.newplayeroffer.NewPlayerOfferProvider;
import com.calbeza.component.components.offers.OfferRequestSender;
import com.calbeza.component.components.offers.OffersDialogProvider;
import com.calbeza.component.components.permissions.PermissionsProvider;
import com.calbeza.component.components.prize_drops.PrizeDropsProvider;
import com.calbeza.component.components.reality_check_dialog.RealityCheckDialogCallbacks;
import com.calbeza.component.components.reality_check_dialog.RealityCheckProvider;
import com.calbeza.component.components.reality_check_dialog.RealityCheckWinLossProvider;
import com.calbeza.component.components.reality_check_dialog.WinLossDisplay;
import com.calbeza.component.components.rooms.RoomsProvider;
import com.calbeza.component.components.search.SearchProvider;
import com.calbeza.component.components.session_header.SessionHeaderProvider;
import com.calbeza.component.components.slots.SessionBalanceLimits;
import com.calbeza.component.components.wagering.WageringTimerProvider;
import com.calbeza.component.components.webviews.oath.NavOauthProvider;
import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.enums.AppVariant;
import com.calbeza.component.enums.Environment;
import com.calbeza.component.interfaces.AlternativeAuthenticationProviderInterface;
import com.calbeza.component.interfaces.AuthenticationManager;
import com.calbeza.component.interfaces.CommsLayerInterface;
import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentLogger;
import com.calbeza.component.interfaces.FeatureEnablementChecker;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.ContentProvider;
import com.calbeza.component.interfaces.DialogQueue;
import com.calbeza.component.interfaces.EventBus;
import com.calbeza.component.interfaces.EventTrigger;
import com.calbeza.component.interfaces.GamePlayInterface;
import com.calbeza.component.interfaces.ImageProvider;
import com.calbeza.component.interfaces.JackpotsProvider;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.component.interfaces.MembersServiceManager;
import com.calbeza.component.interfaces.RecentlyPlayedProvider;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.interfaces.UserAffiliateDataProvider;
import com.calbeza.component.interfaces.UserDataProvider;
import com.calbeza.component.providers.EnabledFeaturesProvider;
import com.calbeza.component.providers.GamesDictionaryProvider;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.providers.LocalizedStringProvider;
import com.calbeza.orchestrator.AppEnvironment;
import com.calbeza.orchestrator.pipeline.operations.GeoAddressLookup;
import com.calbeza.orchestrator.providers.VersionUpdateProvider;

import org.greenrobot.eventbus.EventBusException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import app.analytics.AppsFlyerTracker;
import app.components.callaction.CtaProvider;
import app.datetime.DateTimeProvider;
import app.websocket.WebSocketFactory;
import app.events.SessionLimitProvider;
import app.footer.FooterComponent;
import app.gameinfo.GameInfoPopup;
import app.googlepay.GooglePayProvider;
import app.inactivity.InactivityDialogContract;
import app.jackpot.JackpotCountdownView;
import app.offers.OffersUrlProvider;
import app.timer.OneSecondTimer;
import app.uievents.NetPositionProvider;
import ixvaRen.IxvaRenProvider;
import withholdingtax.WithholdingTaxProviderInterface;

/**
 * The component layer's holder of dependencies. The orchestrator hands in its services through
 * {@link OrchestratorInterface} at {@link #init}; the getters below read through it on every call.
 * The component providers themselves are built by the {@link Modules}, in declaration order, and a
 * module that is shut down nulls its providers until {@link #reInitSystem} builds them again.
 */
public final class AppDepComponent {

    public static final AppDepComponent componentDep = new AppDepComponent();

    /**
     * Exists from the start: orchestrator modules register on it before the component layer is
     * initialised.
     */
    private final EventBus eventBus = new ComponentEventBus();

    private Application appContext;
    private OrchestratorInterface orchestratorInterface;
    private ComponentLogger logger;

    // STRINGS
    private LocalizedStringProvider stringsProvider;
    // TRACKING
    private AnalyticsHandler2 analyticsHandler;
    // IMAGES
    private ImageProvider imageProvider;
    // CORE
    private HardcodedFeaturesProvider hardcodedFeaturesProvider;
    private CurrencyFormatProvider currencyFormatterProvider;
    private GameInfoProvider gameInfoProvider;
    private GameInfoPopup gameInfoPopupProvider;
    private ComponentModule coreModule;
    // NETWORK
    private RoomsProvider roomsProvider;
    private NetPositionProvider netPositionProvider;
    private DateTimeProvider dateTimeProvider;
    private ComponentModule networkModule;
    // NAVIGATION
    private NavBarProvider navBarProvider;
    private CategoriesProvider categoriesNavigationProvider;
    private FooterComponent footerProvider;
    private HomePageProvider homePageProvider;
    private FeaturedPageProvider featuredPageProvider;
    private SearchProvider searchProvider;
    // WEB_VIEWS
    private NavOauthProvider oauthProvider;
    private OffersUrlProvider offersWebViewUrlDataProvider;
    private ComponentModule webViewModule;
    // OFFERS
    private OffersDialogProvider offerDialogProvider;
    private FreeSpinsProvider freeSpinsProvider;
    private NewPlayerOfferProvider newPlayerOfferProvider;
    private PrizeDropsProvider teltaRaProvider;
    private MembersMenuProvider membersMenuProvider;
    private MyOffersTabProvider myOffersTabProvider;
    private IncentiveBannerProvider incentiveProvider;
    private IxvaRenProvider ixvaRenProvider;
    private BonusDialogHandler bonusDialogProvider;
    private ComponentModule offerModule;
    // DIALOGS
    private RealityCheckProvider realityCheckManager;
    private RealityCheckWinLossProvider realityCheckProvider;
    private SessionLimitProvider sessionLimitDialogProvider;
    private FingerprintAuthProvider fingerprintProvider;
    private PasscodeLoginProvider passcodeProvider;
    private PasscodeSetupHandler passcodeSetupProvider;
    private InactivityDialogProvider inactivityManager;
    private ActivityReminderProvider activityRemindersManager;
    private ComponentModule dialogModule;
    // SESSION
    private SessionBalanceLimits slotsActiveSessionProvider;
    private SessionHeaderProvider sessionHeaderProvider;
    private GermanySessionProvider germanySessionProvider;
    private WageringTimerProvider wageringTimerProvider;
    private ComponentModule sessionModule;

    private AppDepComponent() {
    }

    /**
     * Keeps the application and the orchestrator's services, then sets up every module.
     */
    public void init(Application application, OrchestratorInterface orchestratorInterface) {
        this.appContext = application;
        this.orchestratorInterface = orchestratorInterface;
        initSystem();
    }

    public void initLogger(ComponentLogger componentLogger) {
        this.logger = componentLogger;
    }

    private void initSystem() {
        for (Modules module : Modules.values()) {
            module.moduleCallback.setup(false);
        }
    }

    /**
     * Runs in reverse of setup order. Modules with a lifecycle are shut down, then nulled.
     */
    public void shutdownSystem() {
        List<Modules> modules = new ArrayList<>(Arrays.asList(Modules.values()));
        Collections.reverse(modules);
        for (Modules module : modules) {
            LifecycleManager lifecycle = module.getModule.get();
            if (lifecycle != null && lifecycle.isShutdownRequired()) {
                lifecycle.shutdown();
            }
        }
        for (Modules module : modules) {
            LifecycleManager lifecycle = module.getModule.get();
            if (lifecycle != null && lifecycle.isShutdownRequired()) {
                module.moduleCallback.setup(true);
            }
        }
    }

    /**
     * Rebuilds the modules that shutdownSystem nulled, then reinitialises every module.
     */
    public void reInitSystem() {
        for (Modules module : Modules.values()) {
            if (module.getModule.get() == null) {
                module.moduleCallback.setup(false);
            }
        }
        for (Modules module : Modules.values()) {
            LifecycleManager lifecycle = module.getModule.get();
            if (lifecycle != null) {
                lifecycle.reInitialise();
            }
        }
    }

    /**
     * The members menu depends on the enabled features, so it is built again when they change.
     */
    public void resetMembersMenuProvider() {
        if (membersMenuProvider != null) {
            membersMenuProvider.shutdown();
        }
        membersMenuProvider = new MembersMenuProvider();
    }

    // region accessors

    public String getBuildConfig() {
        return BuildConfig2.class.getCanonicalName();
    }

    public Context getAppContext() {
        return appContext;
    }

    public Resources getResources() {
        return appContext.getResources();
    }

    public OrchestratorInterface getOrchestratorInterface() {
        return orchestratorInterface;
    }

    public ComponentLogger getLogger() {
        return logger;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public ContentProvider getContentProviderInterface() {
        return orchestratorInterface.getContentInterface();
    }

    public ClientConstantsProvider getClientConstantsInterface() {
        return orchestratorInterface.getClientConstantsProviderInterface();
    }

    public ClientConstantsProvider getMembersConfiguration() {
        return orchestratorInterface.getMembersConfiguration();
    }

    public Dependencies getDynamicConstantsInterface() {
        return orchestratorInterface.getDynamicConstantsInterface();
    }

    public UserDataProvider getUserConstantsInterface() {
        return orchestratorInterface.getUserProfileProviderInterface();
    }

    public UtilityInterface getUtilityInterface() {
        return orchestratorInterface.getUtilityInterface();
    }

    public EventCacheInterface getEventCacheInterface() {
        return orchestratorInterface.getEventCacheInterface();
    }

    public EventCachePrefsInterface getEventCachePrefsInterface() {
        return orchestratorInterface.getEventCachePrefsInterface();
    }

    public PushNotificationsRelatedPrefsInterface getClientRelatedPrefsInterface() {
        return orchestratorInterface.getClientRelatedPrefsInterface();
    }

    public RecentlyPlayedPrefsInterface getRecentlyPlayedPrefsInterface() {
        return orchestratorInterface.getRecentlyPlayedPrefsInterface();
    }

    public GamesDictionaryProvider getGamesDictionaryProvider() {
        return orchestratorInterface.getGamesDictionaryProvider();
    }

    public FeatureEnablementChecker getEnabledFeaturesProvider() {
        return orchestratorInterface.getEnabledFeaturesProviderInterface();
    }

    public GooglePayProvider getGooglePayProvider() {
        return orchestratorInterface.getGooglePayProvider();
    }

    public JackpotsProvider getJackpotProvider() {
        return orchestratorInterface.getJackpotProviderInterface();
    }

    public VersionUpdateProvider getVersionUpdateProvider() {
        return orchestratorInterface.getVersionUpdateProviderInterface();
    }

    public OneSecondTimer getActivityLifeCycleSafeTimers() {
        return orchestratorInterface.getActivityLifeCycleSafeTimers();
    }

    public AnalyticsHandler2 getAnalyticsHandler() {
        return analyticsHandler != null ? analyticsHandler : orchestratorInterface.getAnalyticsInterface();
    }

    public ImageProvider getImageProviderInterface() {
        return imageProvider != null ? imageProvider : orchestratorInterface.getImageProviderInterface();
    }

    public LocalizedStringProvider getStringsProvider() {
        return stringsProvider;
    }

    public HardcodedFeaturesProvider getHardcodedFeaturesProvider() {
        return hardcodedFeaturesProvider;
    }

    public boolean isFeatureEnabled(HardcodedFeaturesProvider.FeatureFlag featureFlag) {
        return getDynamicConstantsInterface().isFeatureEnabled(featureFlag);
    }

    public boolean isFeatureEnabled(EnabledFeaturesProvider.Feature feature) {
        return getDynamicConstantsInterface().isFeatureEnabled(feature);
    }

    public CurrencyFormatProvider getCurrencyFormatterProvider() {
        return currencyFormatterProvider;
    }

    public GameInfoProvider getGameInfoProvider() {
        return gameInfoProvider;
    }

    public GameInfoPopup getGameInfoPopupProvider() {
        return gameInfoPopupProvider;
    }

    public RoomsProvider getRoomsProvider() {
        return roomsProvider;
    }

    public NetPositionProvider getNetPositionProvider() {
        return netPositionProvider;
    }

    public DateTimeProvider getDateTimeProvider() {
        return dateTimeProvider;
    }

    public NavBarProvider getNavBarProvider() {
        return navBarProvider;
    }

    public CategoriesProvider getCategoriesNavigationProvider() {
        return categoriesNavigationProvider;
    }

    public FooterComponent getFooterProvider() {
        return footerProvider;
    }

    public HomePageProvider getHomePageProvider() {
        return homePageProvider;
    }

    public FeaturedPageProvider getFeaturedPageProvider() {
        return featuredPageProvider;
    }

    public SearchProvider getSearchProvider() {
        return searchProvider;
    }

    public NavOauthProvider getOauthProvider() {
        return oauthProvider;
    }

    public OffersUrlProvider getOffersWebViewUrlDataProvider() {
        return offersWebViewUrlDataProvider;
    }

    public OffersDialogProvider getOfferDialogProvider() {
        return offerDialogProvider;
    }

    public FreeSpinsProvider getFreeSpinsProvider() {
        return freeSpinsProvider;
    }

    public NewPlayerOfferProvider getNewPlayerOfferProvider() {
        return newPlayerOfferProvider;
    }

    public PrizeDropsProvider getTeltaRaProvider() {
        return teltaRaProvider;
    }

    public MembersMenuProvider getMembersMenuProvider() {
        return membersMenuProvider;
    }

    public MyOffersTabProvider getMyOffersTabProvider() {
        return myOffersTabProvider;
    }

    public IncentiveBannerProvider getIncentiveProvider() {
        return incentiveProvider;
    }

    public IxvaRenProvider getIxvaRenProvider() {
        return ixvaRenProvider;
    }

    public BonusDialogHandler getBonusDialogProvider() {
        return bonusDialogProvider;
    }

    public WinLossDisplay getRealityCheckProvider() {
        return realityCheckProvider;
    }

    public RealityCheckDialogCallbacks getRealityCheckManager() {
        return realityCheckManager;
    }

    public SessionLimitProvider getSessionLimitDialogProvider() {
        return sessionLimitDialogProvider;
    }

    public FingerprintAuthProvider getFingerprintProvider() {
        return fingerprintProvider;
    }

    public PasscodeLoginProvider getPasscodeProvider() {
        return passcodeProvider;
    }

    public PasscodeSetupHandler getPasscodeSetupProvider() {
        return passcodeSetupProvider;
    }

    public InactivityDialogContract getInactivityManager() {
        return inactivityManager;
    }

    public ActivityReminderProvider getActivityRemindersManager() {
        return activityRemindersManager;
    }

    public SessionBalanceLimits getSlotsActiveSessionProvider() {
        return slotsActiveSessionProvider;
    }

    public SessionHeaderProvider getSessionHeaderProvider() {
        return sessionHeaderProvider;
    }

    public GermanySessionProvider getGermanySessionProvider() {
        return germanySessionProvider;
    }

    // endregion

    // region module setup: isShutdown true nulls what the module built

    private void setupStrings(boolean isShutdown) {
        stringsProvider = isShutdown ? null : new LocalizedStringProvider();
    }

    private void setupTracking(boolean isShutdown) {
        analyticsHandler = isShutdown ? null : orchestratorInterface.getAnalyticsInterface();
    }

    private void setupImages(boolean isShutdown) {
        // The orchestrator's IMAGE_PROVIDER module runs after the component layer's setup, so the
        // getter fetches its provider on use.
        imageProvider = null;
    }

    private void setupCore(boolean isShutdown) {
        if (isShutdown) {
            currencyFormatterProvider = null;
            gameInfoProvider = null;
            gameInfoPopupProvider = null;
            coreModule = null;
            return;
        }
        hardcodedFeaturesProvider = new HardcodedFeaturesProvider();
        currencyFormatterProvider = new CurrencyFormatProvider();
        gameInfoProvider = new GameInfoProvider();
        gameInfoPopupProvider = new GameInfoPopup();
        coreModule = new ComponentModule(currencyFormatterProvider, gameInfoProvider, gameInfoPopupProvider);
    }

    private void setupNetwork(boolean isShutdown) {
        if (isShutdown) {
            roomsProvider = null;
            netPositionProvider = null;
            dateTimeProvider = null;
            networkModule = null;
            return;
        }
        roomsProvider = new RoomsProvider();
        netPositionProvider = new NetPositionProvider();
        dateTimeProvider = new DateTimeProvider();
        networkModule = new ComponentModule(roomsProvider, netPositionProvider, dateTimeProvider);
    }

    private void setupNavigation(boolean isShutdown) {
        if (isShutdown) {
            return;
        }
        navBarProvider = new NavBarProvider();
        categoriesNavigationProvider = new CategoriesProvider();
        footerProvider = new FooterComponent();
        homePageProvider = new HomePageProvider();
        featuredPageProvider = new FeaturedPageProvider();
        searchProvider = new SearchProvider();
    }

    private void setupWebViews(boolean isShutdown) {
        if (isShutdown) {
            oauthProvider = null;
            offersWebViewUrlDataProvider = null;
            webViewModule = null;
            return;
        }
        oauthProvider = new NavOauthProvider();
        offersWebViewUrlDataProvider = new OffersUrlProvider();
        webViewModule = new ComponentModule(oauthProvider);
    }

    private void setupOffers(boolean isShutdown) {
        if (isShutdown) {
            offerDialogProvider = null;
            freeSpinsProvider = null;
            newPlayerOfferProvider = null;
            teltaRaProvider = null;
            if (membersMenuProvider != null) {
                membersMenuProvider.shutdown();
            }
            membersMenuProvider = null;
            myOffersTabProvider = null;
            incentiveProvider = null;
            ixvaRenProvider = null;
            bonusDialogProvider = null;
            offerModule = null;
            return;
        }
        offerDialogProvider = new OffersDialogProvider();
        freeSpinsProvider = new FreeSpinsProvider();
        newPlayerOfferProvider = new NewPlayerOfferProvider();
        teltaRaProvider = new PrizeDropsProvider();
        // The members menu is built when the enabled features arrive (resetMembersMenuProvider):
        // its events read the orchestrator's auth provider, which is set up after this layer.
        myOffersTabProvider = new MyOffersTabProvider();
        incentiveProvider = new IncentiveBannerProvider();
        ixvaRenProvider = new IxvaRenProvider();
        bonusDialogProvider = new BonusDialogHandler();
        offerModule = new ComponentModule(offerDialogProvider, freeSpinsProvider, newPlayerOfferProvider,
                teltaRaProvider, myOffersTabProvider, incentiveProvider, ixvaRenProvider,
                bonusDialogProvider);
    }

    private void setupDialogs(boolean isShutdown) {
        if (isShutdown) {
            realityCheckManager = null;
            realityCheckProvider = null;
            sessionLimitDialogProvider = null;
            fingerprintProvider = null;
            passcodeProvider = null;
            passcodeSetupProvider = null;
            inactivityManager = null;
            activityRemindersManager = null;
            dialogModule = null;
            return;
        }
        realityCheckManager = new RealityCheckProvider();
        realityCheckProvider = new RealityCheckWinLossProvider();
        sessionLimitDialogProvider = new SessionLimitProvider();
        fingerprintProvider = new FingerprintAuthProvider();
        passcodeProvider = new PasscodeLoginProvider();
        passcodeSetupProvider = new PasscodeSetupHandler();
        inactivityManager = new InactivityDialogProvider();
        activityRemindersManager = new ActivityReminderProvider();
        dialogModule = new ComponentModule(realityCheckManager, realityCheckProvider, sessionLimitDialogProvider, fingerprintProvider,
                passcodeProvider, passcodeSetupProvider, inactivityManager, activityRemindersManager);
    }

    private void setupSession(boolean isShutdown) {
        if (isShutdown) {
            slotsActiveSessionProvider = null;
            sessionHeaderProvider = null;
            germanySessionProvider = null;
            wageringTimerProvider = null;
            sessionModule = null;
            return;
        }
        slotsActiveSessionProvider = new SessionBalanceLimits();
        sessionHeaderProvider = new SessionHeaderProvider();
        germanySessionProvider = new GermanySessionProvider();
        // The wagering summary's timer, for markets with the wagering summary in place of reality checks.
        wageringTimerProvider = isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.WageringSummary) ? new WageringTimerProvider() : null;
        sessionModule = new ComponentModule(slotsActiveSessionProvider, sessionHeaderProvider, germanySessionProvider, wageringTimerProvider);
    }

    // endregion

    /**
     * The lifecycle of one module: shutting it down shuts down each of its providers that asks for
     * it, and reinitialising it reinitialises each of them.
     */
    private static final class ComponentModule extends ComponentBase {
        private final List<Object> providers;

        ComponentModule(Object... providers) {
            this.providers = Arrays.asList(providers);
        }

        @Override
        public boolean isShutdownRequired() {
            return true;
        }

        @Override
        public void reInitialise() {
            for (Object provider : providers) {
                if (provider instanceof LifecycleManager) {
                    ((LifecycleManager) provider).reInitialise();
                }
            }
        }

        @Override
        public void shutdownProcess() {
            for (Object provider : providers) {
                if (provider instanceof LifecycleManager && ((LifecycleManager) provider).isShutdownRequired()) {
                    ((LifecycleManager) provider).shutdown();
                }
            }
        }
    }

    /**
     * The component event bus on top of EventBus's default bus. A subscriber without any
     * subscribing method has nothing to receive and is not kept.
     */
    private static final class ComponentEventBus implements EventBus {
        private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

        @Override
        public void post(UiEvent event) {
            bus.post(event);
        }

        @Override
        public void post(Bundle b) {
            bus.post(b);
        }

        @Override
        public void register(Registrable subscriber) {
            if (bus.isRegistered(subscriber)) {
                return;
            }
            try {
                bus.register(subscriber);
            } catch (EventBusException e) {
                // no method subscribes to anything
            }
        }

        @Override
        public void unregister(Registrable subscriber) {
            if (bus.isRegistered(subscriber)) {
                bus.unregister(subscriber);
            }
        }

        @Override
        public boolean isRegistered(Registrable subscriber) {
            return bus.isRegistered(subscriber);
        }
    }

    /**
     * The component modules in setup order. Each takes its setup and lifecycle callbacks from the
     * module dispatchers, which call back into the static methods below.
     */
    public enum Modules {
        STRINGS(new OffersModuleDispatcher(0), null),
        TRACKING(new ModuleDispatcherAlt(0), null),
        IMAGES(new OffersModuleDispatcher(1), null),
        CORE(new ModuleDispatcher(0), new ModuleDispatcher(1)),
        NETWORK(new ModuleDispatcherAlt(3), new OffersModuleDispatcher(3)),
        NAVIGATION(new OffersModuleDispatcher(2), null),
        WEB_VIEWS(new ModuleDispatcher(4), new ModuleDispatcher(2)),
        OFFERS(new ModuleDispatcher(5), new ModuleDispatcher(3)),
        DIALOGS(new ModuleDispatcher(6), new ModuleDispatcherAlt(1)),
        SESSION(new ModuleDispatcher(7), new ModuleDispatcherAlt(2));

        public final ComponentSetup moduleCallback;
        /** Modules without one have nothing to shut down. */
        public final ComponentAccessor getModule;

        Modules(ComponentSetup moduleCallback, ComponentAccessor getModule) {
            this.moduleCallback = moduleCallback;
            this.getModule = getModule != null ? getModule : () -> null;
        }

        public static void setupComponentStrings(boolean isShutdown) {
            componentDep.setupStrings(isShutdown);
        }

        public static void setupComponentTracking(boolean isShutdown) {
            componentDep.setupTracking(isShutdown);
        }

        public static void setupComponentImages(boolean isShutdown) {
            componentDep.setupImages(isShutdown);
        }

        public static void setupComponentCore(boolean isShutdown) {
            componentDep.setupCore(isShutdown);
        }

        public static void setupComponentNetwork(boolean isShutdown) {
            componentDep.setupNetwork(isShutdown);
        }

        public static void setupComponentNavigation(boolean isShutdown) {
            componentDep.setupNavigation(isShutdown);
        }

        public static void setupComponentWebViews(boolean isShutdown) {
            componentDep.setupWebViews(isShutdown);
        }

        public static void setupComponentOffers(boolean isShutdown) {
            componentDep.setupOffers(isShutdown);
        }

        public static void setupComponentDialogs(boolean isShutdown) {
            componentDep.setupDialogs(isShutdown);
        }

        public static void setupComponentSession(boolean isShutdown) {
            componentDep.setupSession(isShutdown);
        }

        public static LifecycleManager getCoreLifecycle() {
            return componentDep.coreModule;
        }

        public static LifecycleManager getNetworkLifecycle() {
            return componentDep.networkModule;
        }

        public static LifecycleManager getWebViewLifecycle() {
            return componentDep.webViewModule;
        }

        public static LifecycleManager getOfferLifecycle() {
            return componentDep.offerModule;
        }

        public static LifecycleManager getDialogLifecycle() {
            return componentDep.dialogModule;
        }

        public static LifecycleManager getSessionLifecycle() {
            return componentDep.sessionModule;
        }
    }

    /**
     * The orchestrator's services, as the component layer sees them.
     */
    public interface OrchestratorInterface {
        AppsFlyerTracker getAppsFlyerProvider();

        CtaProvider getCtaProvider();

        JackpotCountdownView getDualDropProviderInterface();

        GooglePayProvider getGooglePayProvider();

        ClientConstantsProvider getMembersConfiguration();

        VersionUpdateProvider getVersionUpdateProviderInterface();

        WebSocketFactory getWebSocketProviderInterface();

        WithholdingTaxProviderInterface getWithholdingTaxProviderInterface();

        OneSecondTimer getActivityLifeCycleSafeTimers();

        AnalyticsHandler2 getAnalyticsInterface();

        AuthenticationManager getAuthenticationProviderInterfaceLimited();

        ClientConstantsProvider getClientConstantsProviderInterface();

        CommsLayerInterface getCommsLayerInterface();

        DialogQueue getDialogProviderInterface();

        Dependencies getDynamicConstantsInterface();

        FeatureEnablementChecker getEnabledFeaturesProviderInterface();

        EventCacheInterface getEventCacheInterface();

        GamePlayInterface getGamePlayManagerInterface();

        GeoAddressLookup getGeocoderAddressManagerInterface();

        MyOffersTabView getMyOffersTabFeedProviderInterface();

        LoginButtonListener getNavBarProviderInterface();

        OfferRequestSender getOfferFeedProviderInterface();

        UtilityInterface getUtilityInterface();

        AlternativeAuthenticationProviderInterface getAlternativeAuthenticationProvider();

        CasinoHomepageView getCasinoHomePageProvider();

        PushNotificationsRelatedPrefsInterface getClientRelatedPrefsInterface();

        ContentProvider getContentInterface();

        EventBus getEventBus();

        EventCachePrefsInterface getEventCachePrefsInterface();

        GamesDictionaryProvider getGamesDictionaryProvider();

        boolean getHasPipelineCompleted();

        ImageProvider getImageProviderInterface();

        JackpotsProvider getJackpotProviderInterface();

        ComponentLogger getLogger();

        MembersServiceManager getMembersServiceManager();

        PermissionsProvider getPermissionsProvider();

        RecentlyPlayedProvider getRecentlyPlayedGamesProvider();

        RecentlyPlayedPrefsInterface getRecentlyPlayedPrefsInterface();

        UserAffiliateDataProvider getUserAffiliateDataProvider();

        UserDataProvider getUserDataProvider();

        UserDataProvider getUserProfileProviderInterface();

        boolean isGameLaunchPipelineInProgress();

        boolean isInternalBuild();
    }

    /**
     * The analytics calls the component layer makes.
     */
    public interface AnalyticsHandler2 {
        void setupAnalytics(Application app);

        void setCustomerID(String cusId);

        void tagScreen(String screenName, Map<String, String> parameters);

        void tagEvent(String category);

        void tagEvent(String category, Map<String, String> parameters);

        void tagEvent(String category, Map<String, String> parameters, int value);

        void tagGame(String category, GameDictionary game);
    }

    /**
     * The application's build and market configuration.
     */
    public interface DynamicConstants {
        AppMarket getAppMarket();

        AppVariant getAppVariant();

        int getAppVersionCode();

        void setAppVersionCode(int appVersionCode);

        String getAppVersionName();

        Set<HardcodedFeaturesProvider.FeatureFlag> getApplicationFeatures();

        String getApplicationId();

        String getAscDefault();

        String getAscHelp();

        String getAscWebProduct();

        String getDomainDefault();

        String getEnforcedCurrencyCode();

        Locale getEnforcedLocale();

        String getEnvironment();

        String getMARSPath();

        String getMarket();

        int getPaymentsEnvironment();

        int getPlatformID();

        int getProductLoginTypeDefault();

        String getPushMessageProductCode();

        void setPushMessageProductCode(String productCode);

        String getRgTarget();

        String getShovelerWebSocketHost();

        String getStore();

        List<String> getSupportedDeepLinks();

        String getWebProductTarget();

        String getWebSocketHost();

        boolean isAuthParameterEnabled(int authenticationParameter);

        boolean isDebug();

        boolean isFeatureEnabled(EnabledFeaturesProvider.Feature feature);

        boolean isFeatureEnabled(HardcodedFeaturesProvider.FeatureFlag featureFlag);

        boolean isSlots();

        void switchAppConfigurationOnStartup();

        void updateApplicationConfiguration(String appId, String variant, String marketCode);

        void updateEnvironment(Environment environment);
    }

    /**
     * What the application hands in as its dynamic constants.
     */
    public interface Dependencies extends DynamicConstants {
    }

    /**
     * Client constants: service URLs, members links and device settings.
     */
    public interface ClientConstantsProvider extends AppEnvironment, UserAffiliateDataProvider {
        AtomicLong getUniqueEventId();

        Context getAppContext();

        String getCountryCodeForDemo();

        boolean isLocationFromConfiguration();

        Location getLatLngLocation();

        void setLatLngLocation(Location location);

        void setAdminArea(String adminArea);

        Integer getDialogContainer();

        Integer getDialogShade();

        boolean getShouldWebChromeClient_useLegacyOnCreateWindow();

        String getDomainDefaultBaseWebProductURL();

        String getEnvironment();

        String getDeveloperName();

        String getCurrencyCode();

        int getPaymentsEnvironment();

        int getProductId();

        String getCompleteResponsibleGamblingURL();

        String getCompleteWebProductURL(String webProductURL);

        String getSessionToken();

        boolean shouldDisplaySimpleInactivityDialog();

        String getShovelerWebSocketHost();

        String getWebSocketHost();

        boolean getWebContentsDebuggingEnabled();

        boolean isExternalLink(String link);

        boolean supportsSingleAccountUS();

        boolean supportsSessionKick();

        boolean supportsWinLossRealityChecks();

        boolean getMembersShowBalancePreference();

        void setMembersShowBalancePreference(boolean value);

        String getMembersTabSelected();

        void setMembersTabSelected(String selected);
    }

    /**
     * Device services: intents, the external browser, locale and connectivity.
     */
    public interface UtilityInterface {
        String getDeviceIdentifier();

        String getUserAgent();

        boolean isAppInForeground();

        boolean isIntentAvailable(Intent intent);

        boolean isNetworkAvailable();

        boolean isPhoneDevice();

        void openExternalUrl(String url);

        void openExternalUrl(String url, Activity activity, int requestCode);

        void restartApp();

        void sendEmailIntent(Context context, String uri);

        void sendTelephoneIntent(Context context, String uri);
    }

    /**
     * The cache of sticky UI events, posted again to new subscribers.
     */
    public interface EventCacheInterface {
        void postEvents(Object context);

        void postSpecificEvents(Object context, int... eventTypeIds);

        void clearAllEvents();

        Object retrieveData(String tag, Type eventTypeClass, boolean persistIfNotFound);

        boolean hasCategoryGamesContent(String cacheTag);

        void removeFromCache(String cacheTag);
    }

    public interface EventCachePrefsInterface {
        void persist(String key, Object obj);

        void persist(String key, Object obj, Type typeOf);

        Object load(String key, Type typeOf);

        boolean hasKey(String key);

        void remove(String key);
    }

    public interface ClientConstantsPrefsInterface {
        String loadString(String key, String defaultValue);

        void persistString(String key, String value);
    }

    public interface PushNotificationsRelatedPrefsInterface {
        String retrieveToken();

        void saveToken(String token);

        String retrievePushDataObject();

        void savePushData(String data);
    }

    public interface ClientRelatedPrefs extends PushNotificationsRelatedPrefsInterface {
    }

    public interface RecentlyPlayedPrefsInterface {
        void removeGameFromRecentlyPlayed(String gameToken);
    }

    /**
     * Follows the activity lifecycle and drives the one-second listeners.
     */
    public interface LifecycleListener {
        void onCreate();

        void onResume();

        void onPause();

        void onDestroy();

        void registerOneSecondListener(EventTrigger listener);

        void unregisterOneSecondListener(EventTrigger listener);
    }
}

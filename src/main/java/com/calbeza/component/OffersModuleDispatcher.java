package com.calbeza.component;

import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.uiEvents.PayloadUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * This class adds a completion hook to the shared dispatch shape. As in the other dispatchers,
 * every switch on moduleId falls to a default for unlisted ids.
 */
public final class OffersModuleDispatcher implements ComponentSetup, ComponentAccessor, com.calbeza.component.interfaces.CompletionListener, androidx.media3.common.util.ListenerSet.Event {
    public OffersModuleDispatcher(int i) {
        this.moduleId = i;
    }

    public final int moduleId;

    @Override
    public void onComplete() {
        // Only id 4 asks for the inactivity session check once the members page closes. Every
        // other id forces the game play web view to reload.
        switch (this.moduleId) {
            case 4:
                AppDepComponent.componentDep.getContentProviderInterface().requestInactivityCheckSession();
                return;
            default:
                PayloadUIEventMessage.Companion.invoke(UIEventMessageType.FORCE_RELOAD_GAME_PLAY_WEBVIEW_FRAGMENT);
                return;
        }
    }

    @Override
    public void setup(boolean z) {
        // Unlisted ids, including 3, 4 and 7, run the offer feed setup.
        switch (this.moduleId) {
            case 0:
                AppDepComponent.Modules.setupComponentStrings(z);
                return;
            case 1:
                AppDepComponent.Modules.setupComponentImages(z);
                return;
            case 2:
                AppDepComponent.Modules.setupComponentNavigation(z);
                return;
            case 6:
                AppDep.Modules.setupVersionsProvider2(z);
                return;
            case 9:
                AppDep.Modules.setupAlternativeAuthenticationProvider2(z);
                return;
            case 11:
                AppDep.Modules.postInitLogger2(z);
                return;
            case 12:
                AppDep.Modules.setupPrefs2(z);
                return;
            case 13:
                AppDep.Modules.setupUtility2(z);
                return;
            case 14:
                AppDep.Modules.setupAppContext2(z);
                return;
            case 15:
                AppDep.Modules.setupOrchestratorInterfaces2(z);
                return;
            case 16:
                AppDep.Modules.setupAuth2(z);
                return;
            case 17:
                AppDep.Modules.setupLocationProvider2(z);
                return;
            case 19:
                AppDep.Modules.setupExternalLinkRulesManager2(z);
                return;
            case 20:
                AppDep.Modules.setupShortcutProvider2(z);
                return;
            case 21:
                AppDep.Modules.setupCoreContentProvider2(z);
                return;
            case 22:
                AppDep.Modules.setupLocalizedStringsProvider2(z);
                return;
            case 25:
                AppDep.Modules.setupNoShutdownProcess(z);
                return;
            case 27:
                AppDep.Modules.setupGamesDictionaryProvider2(z);
                return;
            case 28:
                AppDep.Modules.setupGeoLocationApi2(z);
                return;
            default:
                AppDep.Modules.setupOfferFeedProvider2(z);
                return;
        }
    }

    @Override
    public com.calbeza.component.interfaces.LifecycleManager get() {
        // Unlisted ids return the offer feed provider, which matches the setup() default.
        switch (this.moduleId) {
            case 3:
                return AppDepComponent.Modules.getNetworkLifecycle();
            case 7:
                return AppDep.Modules.getGameLaunchPipelineStatusProvider2();
            case 8:
                return AppDep.Modules.getShovelerProvider2();
            case 10:
                return AppDep.Modules.getPushNotificationsProvider2();
            case 18:
                return AppDep.Modules.getUserDataProvider2();
            case 23:
                return AppDep.Modules.getGamesHomePageProvider2();
            case 24:
                return AppDep.Modules.getRecentlyPlayedGamesProvider2();
            default:
                return AppDep.Modules.getOfferFeedProvider2();
        }
    }

    @Override
    public void invoke(java.lang.Object obj) {
        // Both branches behave alike. Each throws ClassCastException if obj is another type and
        // NullPointerException if it is null.
        switch (this.moduleId) {
            case 0:
                AnalyticsListener resultCallback2 = (AnalyticsListener) obj;
                resultCallback2.getClass();
                return;
            default:
                AnalyticsListener resultCallback23 = (AnalyticsListener) obj;
                resultCallback23.getClass();
                return;
        }
    }

    public OffersModuleDispatcher(AnalyticsListener.EventTime callbackBuilder, boolean z, int i) {
        // The id is fixed at 1 whatever the arguments. As a result, setup() runs
        // setupComponentImages, get() falls to the offer feed provider, and onComplete() reloads
        // the game play web view.
        this.moduleId = 1;
    }
}

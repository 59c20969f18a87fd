package com.calbeza.component;

import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.orchestrator.AppDep;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * This class has the same dispatch shape as ModuleDispatcher but its own id table, so one id maps
 * to different modules in the two classes. For example, id 0 sets up tracking here and core there.
 */
public final class ModuleDispatcherAlt implements ComponentSetup, ComponentAccessor, androidx.media3.common.util.ListenerSet.Event {
    public ModuleDispatcherAlt(int i) {
        this.moduleId = i;
    }

    public final int moduleId;

    @Override
    public void setup(boolean z) {
        // Unlisted ids, including those get() handles such as 1 or 7, run the offers tab feed
        // setup.
        switch (this.moduleId) {
            case 0:
                AppDepComponent.Modules.setupComponentTracking(z);
                return;
            case 3:
                AppDepComponent.Modules.setupComponentNetwork(z);
                return;
            case 4:
                AppDep.Modules.setupDialogProvider2(z);
                return;
            case 5:
                AppDep.Modules.setupGameLaunchPipelineStatusProvider2(z);
                return;
            case 6:
                AppDep.Modules.setupShovelerProvider2(z);
                return;
            case 8:
                AppDep.Modules.setupWithholdingTaxProvider2(z);
                return;
            case 9:
                AppDep.Modules.postInitAppsFlyerProvider2(z);
                return;
            case 10:
                AppDep.Modules.setupDynamicConstants2(z);
                return;
            case 12:
                AppDep.Modules.setupEventCache2(z);
                return;
            case 15:
                AppDep.Modules.setupLocationServicesSettingsProvider2(z);
                return;
            case 16:
                AppDep.Modules.setupUserDataProvider2(z);
                return;
            case 20:
                AppDep.Modules.setupAnalytics2(z);
                return;
            case 21:
                AppDep.Modules.setupGamesHomePageProvider2(z);
                return;
            case 22:
                AppDep.Modules.setupRecentlyPlayedGamesProvider2(z);
                return;
            case 23:
                AppDep.Modules.setupDownloadProvider2(z);
                return;
            case 24:
                AppDep.Modules.setupVersionUpdateProvider2(z);
                return;
            case 28:
                AppDep.Modules.setupChildSupportProvider2(z);
                return;
            default:
                AppDep.Modules.setupMyOffersTabFeedProvider2(z);
                return;
        }
    }

    @Override
    public com.calbeza.component.interfaces.LifecycleManager get() {
        // Unlisted ids, such as 0 or 3, return the offers tab feed provider, which is the same
        // module the setup() default sets up.
        switch (this.moduleId) {
            case 1:
                return AppDepComponent.Modules.getDialogLifecycle();
            case 2:
                return AppDepComponent.Modules.getSessionLifecycle();
            case 7:
                return AppDep.Modules.getSwitchStateProvider2();
            case 11:
                return AppDep.Modules.getClientConstantsProvider2();
            case 13:
                return AppDep.Modules.createComponentProcess();
            case 14:
                return AppDep.Modules.getRedirectionManager2();
            case 17:
                return AppDep.Modules.getPipelineStatusProvider2();
            case 18:
                return AppDep.Modules.getEnabledFeaturesProvider2();
            case 19:
                return AppDep.Modules.getGamesAllProvider2();
            case 25:
                return AppDep.Modules.getJackpotProvider2();
            case 26:
                return AppDep.Modules.getRateMyAppProvider2();
            default:
                return AppDep.Modules.getMyOffersTabFeedProvider2();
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

    /**
     * The builder is not kept, so only the id decides dispatch.
     */
    public ModuleDispatcherAlt(AnalyticsListener.EventTime callbackBuilder, int i) {
        this.moduleId = i;
    }
}

/*
 * Routes module setup and LifecycleManager lookup by a fixed integer id, in the same way as
 * ModuleDispatcher but over a different table of modules. setup() and get() list disjoint ids, and
 * any unlisted id falls to MY_OFFERS_TAB_FEED_PROVIDER, for setup or lookup alike. invoke() only
 * checks that its argument is a non-null AnalyticsListener. A module's setup and accessor can sit
 * in different dispatchers under different ids: SWITCH_STATE_PROVIDER is setup id 11 in
 * ModuleDispatcher but accessor id 7 here.
 */
package com.calbeza.component;

import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.orchestrator.AppDep;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Implements the raw ListenerSet.Event type, so invoke() receives the listener as a plain Object
 * and must cast it.
 */
public final class ModuleDispatcherAlt implements ComponentSetup, ComponentAccessor, androidx.media3.common.util.ListenerSet.Event {
    public ModuleDispatcherAlt(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Fixed at construction; every method switches on it.
     */
    public final int moduleId;

    @Override
    public void setup(boolean isAutoComponent) {
        // Ids 0 and 3 go to AppDepComponent.Modules setup methods, and the other listed ids fetch
        // an AppDep module callback. Example: id 1 is unlisted here, so setup() runs the
        // MY_OFFERS_TAB_FEED_PROVIDER setup, while get() for id 1 returns the dialog lifecycle.
        switch (this.moduleId) {
            case 0:
                AppDepComponent.Modules.setupComponentTracking(isAutoComponent);
                return;
            case 3:
                AppDepComponent.Modules.setupComponentNetwork(isAutoComponent);
                return;
            case 4:
                AppDep.Modules.DIALOG_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 5:
                AppDep.Modules.GAME_LAUNCH_PIPELINE_STATUS_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 6:
                AppDep.Modules.SHOVELER.getModuleCallback().setup(isAutoComponent);
                return;
            case 8:
                AppDep.Modules.WITHHOLDING_TAX.getModuleCallback().setup(isAutoComponent);
                return;
            case 9:
                AppDep.Modules.POST_INIT_APPS_FLYER_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 10:
                AppDep.Modules.DYNAMIC_MARKET_CONSTANTS.getModuleCallback().setup(isAutoComponent);
                return;
            case 12:
                AppDep.Modules.EVENT_CACHE.getModuleCallback().setup(isAutoComponent);
                return;
            case 15:
                AppDep.Modules.LOCATION_SERVICES_SETTINGS_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 16:
                AppDep.Modules.USER_DATA_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 20:
                AppDep.Modules.ANALYTICS.getModuleCallback().setup(isAutoComponent);
                return;
            case 21:
                AppDep.Modules.GAMES_HOME_PAGE_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 22:
                AppDep.Modules.RECENTLY_PLAYED_GAMES_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 23:
                AppDep.Modules.DOWNLOAD_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 24:
                AppDep.Modules.VERSION_UPDATE_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 28:
                AppDep.Modules.CHILD_SUPPORT.getModuleCallback().setup(isAutoComponent);
                return;
            default:
                AppDep.Modules.MY_OFFERS_TAB_FEED_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
        }
    }

    @Override
    public com.calbeza.component.interfaces.LifecycleManager get() {
        // Ids 1 and 2 use AppDepComponent lifecycle getters, and the rest resolve an AppDep
        // module's accessor; an id handled by setup(), such as 0, returns the
        // MY_OFFERS_TAB_FEED_PROVIDER lifecycle here.
        switch (this.moduleId) {
            case 1:
                return AppDepComponent.Modules.getDialogLifecycle();
            case 2:
                return AppDepComponent.Modules.getSessionLifecycle();
            case 7:
                return AppDep.Modules.SWITCH_STATE_PROVIDER.getGetModule().get();
            case 11:
                return AppDep.Modules.CLIENT_CONSTANTS_PROVIDER.getGetModule().get();
            case 13:
                return AppDep.Modules.COMPONENT_INITIALISATION.getGetModule().get();
            case 14:
                return AppDep.Modules.REDIRECTION_MANAGER.getGetModule().get();
            case 17:
                return AppDep.Modules.PIPELINE_STATUS_PROVIDER.getGetModule().get();
            case 18:
                return AppDep.Modules.ENABLED_FEATURES_PROVIDER.getGetModule().get();
            case 19:
                return AppDep.Modules.GAMES_ALL_PROVIDER.getGetModule().get();
            case 25:
                return AppDep.Modules.JACKPOT_PROVIDER.getGetModule().get();
            case 26:
                return AppDep.Modules.RATE_MY_APP_PROVIDER.getGetModule().get();
            default:
                return AppDep.Modules.MY_OFFERS_TAB_FEED_PROVIDER.getGetModule().get();
        }
    }

    @Override
    public void invoke(java.lang.Object obj) {
        // Both branches act the same, so the id has no effect: the cast throws ClassCastException
        // for a non-listener, getClass() throws NullPointerException for null, and otherwise the
        // call just returns.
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

    public ModuleDispatcherAlt(AnalyticsListener.EventTime callbackBuilder, int moduleId) {
        this.moduleId = moduleId;
    }
}

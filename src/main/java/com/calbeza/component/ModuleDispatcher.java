/*
 * Routes three kinds of callback through one object chosen by a fixed integer id: setup() starts a
 * module's setup, get() returns a module's LifecycleManager, and invoke() forwards stored playback
 * positions to an AnalyticsListener. The id is set once in either constructor and selects a switch
 * branch in every method. setup() and get() list disjoint ids, so each listed id reaches its own
 * module through only one of the two methods, and the other method falls to HOLDING_PAGE_PROVIDER.
 * invoke() reads the event time and positions that only the four-argument constructor stores.
 */
package com.calbeza.component;

import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.orchestrator.AppDep;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ModuleDispatcher implements ComponentSetup, ComponentAccessor, androidx.media3.common.util.ListenerSet.Event {
    public ModuleDispatcher(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Public and final: fixed for the instance's life, it selects every branch and doubles as the
     * discontinuity reason in invoke().
     */
    public final int moduleId;

    @Override
    public void setup(boolean isAutoComponent) {
        // Unlisted ids, including those get() handles such as 1 or 8, run the holding page
        // provider setup. The flag isAutoComponent is passed through unchanged.
        switch (this.moduleId) {
            // Ids 0 and 4 to 7 call setup methods on AppDepComponent.Modules directly; from 11
            // upward each case fetches an AppDep module's callback and calls setup on it.
            case 0:
                AppDepComponent.Modules.setupComponentCore(isAutoComponent);
                return;
            case 4:
                AppDepComponent.Modules.setupComponentWebViews(isAutoComponent);
                return;
            case 5:
                AppDepComponent.Modules.setupComponentOffers(isAutoComponent);
                return;
            case 6:
                AppDepComponent.Modules.setupComponentDialogs(isAutoComponent);
                return;
            case 7:
                AppDepComponent.Modules.setupComponentSession(isAutoComponent);
                return;
            case 11:
                AppDep.Modules.SWITCH_STATE_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 13:
                AppDep.Modules.ACTIVITY_LIFE_CYCLE_INFO_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 14:
                AppDep.Modules.FRAGMENT_FACTORY.getModuleCallback().setup(isAutoComponent);
                return;
            case 15:
                AppDep.Modules.CLIENT_CONSTANTS_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 16:
                AppDep.Modules.COMMS_LAYER.getModuleCallback().setup(isAutoComponent);
                return;
            case 17:
                AppDep.Modules.COMPONENT_INITIALISATION.getModuleCallback().setup(isAutoComponent);
                return;
            case 18:
                AppDep.Modules.REDIRECTION_MANAGER.getModuleCallback().setup(isAutoComponent);
                return;
            case 19:
                AppDep.Modules.NETWORK_CHECKER.getModuleCallback().setup(isAutoComponent);
                return;
            case 20:
                AppDep.Modules.IMAGE_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 21:
                AppDep.Modules.NET.getModuleCallback().setup(isAutoComponent);
                return;
            case 22:
                AppDep.Modules.ENABLED_FEATURES_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 23:
                AppDep.Modules.GAMES_ALL_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 26:
                AppDep.Modules.PERMISSIONS_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 28:
                AppDep.Modules.GOOGLE_PAY_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            default:
                AppDep.Modules.HOLDING_PAGE_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
        }
    }

    @Override
    public com.calbeza.component.interfaces.LifecycleManager get() {
        // Ids 1 to 3 use AppDepComponent lifecycle getters, and the other listed ids resolve an
        // AppDep module's accessor; an id listed only in setup(), such as 4, lands on the default
        // and returns the HOLDING_PAGE_PROVIDER lifecycle.
        switch (this.moduleId) {
            case 1:
                return AppDepComponent.Modules.getCoreLifecycle();
            case 2:
                return AppDepComponent.Modules.getWebViewLifecycle();
            case 3:
                return AppDepComponent.Modules.getOfferLifecycle();
            case 8:
                return AppDep.Modules.WITHHOLDING_TAX.getGetModule().get();
            case 9:
                return AppDep.Modules.ALTERNATIVE_AUTHENTICATION_PROVIDER.getGetModule().get();
            case 10:
                return AppDep.Modules.MEMBERS_SERVICE_MANAGER.getGetModule().get();
            case 12:
                return AppDep.Modules.PRIZE_DROPS_UPDATE_PROVIDER.getGetModule().get();
            case 24:
                return AppDep.Modules.CATEGORIES_ALL_PROVIDER.getGetModule().get();
            case 25:
                return AppDep.Modules.CASINO_HOME_PAGE_PROVIDER.getGetModule().get();
            default:
                return AppDep.Modules.HOLDING_PAGE_PROVIDER.getGetModule().get();
        }
    }

    @Override
    public void invoke(java.lang.Object obj) {
        // Throws ClassCastException if obj is not an AnalyticsListener.
        AnalyticsListener resultCallback = (AnalyticsListener) obj;
        // The discarded getClass() result makes a null obj throw NullPointerException before
        // either listener callback runs.
        resultCallback.getClass();
        // The dispatcher's own module id is passed on as the discontinuity reason.
        resultCallback.onPositionDiscontinuity(this.eventTime, this.moduleId);
        // The four-argument overload follows the two-argument one, so each invoke() delivers both
        // callbacks in that order; for an instance built with the single-argument constructor,
        // eventTime and both positions are null.
        resultCallback.onPositionDiscontinuity(this.eventTime, this.oldPosition, this.newPosition, this.moduleId);
    }

    /**
     * Assigned only by the four-argument constructor; otherwise null.
     */
    private AnalyticsListener.EventTime eventTime;

    /**
     * oldPosition and newPosition reach the listener in that order, as the second and third
     * arguments of the four-argument callback.
     */
    private Player.PositionInfo oldPosition;

    private Player.PositionInfo newPosition;

    /**
     * The id, the positions and the event time are stored, so setup() and get() dispatch exactly as for an
     * instance built with the single-argument constructor.
     */
    public ModuleDispatcher(int moduleId, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, AnalyticsListener.EventTime callbackBuilder) {
        this.moduleId = moduleId;
        this.eventTime = callbackBuilder;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }
}

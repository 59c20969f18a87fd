/*
 * Routes module setup, LifecycleManager lookup and a completion callback by a fixed integer id,
 * over a third table of modules alongside ModuleDispatcher and ModuleDispatcherAlt. setup() and
 * get() list disjoint ids and send any unlisted id to OFFER_FEED_PROVIDER. onComplete() also
 * branches on the same id, so the id chosen for one role also fixes what the others do on that
 * instance. invoke() only checks that its argument is a non-null AnalyticsListener.
 */
package com.calbeza.component;

import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.uiEvents.PayloadUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Besides the setup and accessor roles it is a CompletionListener, and through the raw
 * ListenerSet.Event type it receives invoke() calls with an untyped listener.
 */
public final class OffersModuleDispatcher implements ComponentSetup, ComponentAccessor, com.calbeza.component.interfaces.CompletionListener, androidx.media3.common.util.ListenerSet.Event {
    public OffersModuleDispatcher(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Fixed per instance; setup(), get(), onComplete() and invoke() all switch on it.
     */
    public final int moduleId;

    @Override
    public void onComplete() {
        // Only id 4 asks for the inactivity session check once the members page closes. Every
        // other id forces the game play web view to reload.
        switch (this.moduleId) {
            // Id 4 is listed in neither setup() nor get(), so an instance built with id 4 for
            // completion handling runs the OFFER_FEED_PROVIDER setup or lookup if those are
            // called.
            case 4:
                AppDepComponent.componentDep.getContentProviderInterface().requestInactivityCheckSession();
                return;
            default:
                PayloadUIEventMessage.Companion.invoke(UIEventMessageType.FORCE_RELOAD_GAME_PLAY_WEBVIEW_FRAGMENT);
                return;
        }
    }

    @Override
    public void setup(boolean isAutoComponent) {
        // Ids 0 to 2 call AppDepComponent.Modules setup methods, and the rest fetch an AppDep
        // module callback. Example: id 3 is unlisted here, so setup() runs the OFFER_FEED_PROVIDER
        // setup, while get() for 3 returns the network lifecycle.
        switch (this.moduleId) {
            case 0:
                AppDepComponent.Modules.setupComponentStrings(isAutoComponent);
                return;
            case 1:
                AppDepComponent.Modules.setupComponentImages(isAutoComponent);
                return;
            case 2:
                AppDepComponent.Modules.setupComponentNavigation(isAutoComponent);
                return;
            case 6:
                AppDep.Modules.VERSIONS_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 9:
                AppDep.Modules.ALTERNATIVE_AUTHENTICATION_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 11:
                AppDep.Modules.POST_INIT_LOGGER.getModuleCallback().setup(isAutoComponent);
                return;
            case 12:
                AppDep.Modules.PREFS.getModuleCallback().setup(isAutoComponent);
                return;
            case 13:
                AppDep.Modules.UTILITY.getModuleCallback().setup(isAutoComponent);
                return;
            case 14:
                AppDep.Modules.APPLICATION_CONTEXT.getModuleCallback().setup(isAutoComponent);
                return;
            case 15:
                AppDep.Modules.ORCHESTRATOR_INTERFACES.getModuleCallback().setup(isAutoComponent);
                return;
            case 16:
                AppDep.Modules.AUTH.getModuleCallback().setup(isAutoComponent);
                return;
            case 17:
                AppDep.Modules.LOCATION_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 19:
                AppDep.Modules.EXTERNAL_LINK_RULES_MANAGER.getModuleCallback().setup(isAutoComponent);
                return;
            case 20:
                AppDep.Modules.SHORTCUT.getModuleCallback().setup(isAutoComponent);
                return;
            case 21:
                AppDep.Modules.CORE_CONTENT_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 22:
                AppDep.Modules.LOCALIZED_STRINGS_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 25:
                AppDep.Modules.ANALYTICS_FIREBASE.getModuleCallback().setup(isAutoComponent);
                return;
            case 27:
                AppDep.Modules.GAMES_DICTIONARY_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
            case 28:
                AppDep.Modules.GEO_LOCATION_API.getModuleCallback().setup(isAutoComponent);
                return;
            default:
                AppDep.Modules.OFFER_FEED_PROVIDER.getModuleCallback().setup(isAutoComponent);
                return;
        }
    }

    @Override
    public com.calbeza.component.interfaces.LifecycleManager get() {
        // Only id 3 uses an AppDepComponent getter, and the other listed ids resolve an AppDep
        // module's accessor; anything else, including every id listed in setup(), returns the
        // OFFER_FEED_PROVIDER lifecycle.
        switch (this.moduleId) {
            case 3:
                return AppDepComponent.Modules.getNetworkLifecycle();
            case 7:
                return AppDep.Modules.GAME_LAUNCH_PIPELINE_STATUS_PROVIDER.getGetModule().get();
            case 8:
                return AppDep.Modules.SHOVELER.getGetModule().get();
            case 10:
                return AppDep.Modules.PUSH_NOTIFICATIONS_COMPONENT.getGetModule().get();
            case 18:
                return AppDep.Modules.USER_DATA_PROVIDER.getGetModule().get();
            case 23:
                return AppDep.Modules.GAMES_HOME_PAGE_PROVIDER.getGetModule().get();
            case 24:
                return AppDep.Modules.RECENTLY_PLAYED_GAMES_PROVIDER.getGetModule().get();
            default:
                return AppDep.Modules.OFFER_FEED_PROVIDER.getGetModule().get();
        }
    }

    @Override
    public void invoke(java.lang.Object obj) {
        // The id does not change the outcome: the cast throws ClassCastException for a
        // non-listener, getClass() throws NullPointerException for null, and otherwise the call
        // returns.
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
     * This constructor sets the id to 1 whatever its arguments, so setup() runs
     * setupComponentImages, get() falls to the OFFER_FEED_PROVIDER lifecycle, and onComplete()
     * posts the force-reload event.
     */
    public OffersModuleDispatcher(AnalyticsListener.EventTime callbackBuilder, boolean z, int i) {
        this.moduleId = 1;
    }
}

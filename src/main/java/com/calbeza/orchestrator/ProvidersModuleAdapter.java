/*
 * Merges module setup and lookup, a post-login completion callback, a device-type extractor and a
 * listener event into one class keyed by a final selector set at construction. extract classifies
 * the device as tv, watch, auto or embedded from PackageManager features, onComplete asks
 * AuthSessionProvider to present post-login modals, and invoke only checks its argument's type.
 * get resolves a registered module only for selector 2, while setup spreads across six modules
 * with ANALYTICS_FIREBASE as the fallback.
 */
package com.calbeza.orchestrator;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.orchestrator.providers.AuthSessionProvider;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ProvidersModuleAdapter implements ComponentSetup, ComponentAccessor, CompletionListener, LibraryVersionComponent.VersionExtractor, androidx.media3.common.util.ListenerSet.Event {
    /**
     * setup matches 0, 1, 4, 5 and 6, get only 2: selector 2 returns MAIN_SERVICE_PROVIDER from
     * get yet falls to ANALYTICS_FIREBASE in setup, and selector 5 gets a new NoShutdownProcess
     * from get but sets up WEB_SOCKET_PROVIDER.
     */
    public final int selector;

    public ProvidersModuleAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        PackageManager pm = ((Context) context).getPackageManager();
        // Checks run in order and the first match wins, so a device reporting both leanback and
        // watch features gives "tv"; a device with none of the four gives an empty string.
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ? "tv" : pm.hasSystemFeature(PackageManager.FEATURE_WATCH) ? "watch"
                : pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) ? "auto" : pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) ? "embedded" : "";
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object requestFactory) {
        // Both branches act alike: the cast and getClass throw on a null or non-AnalyticsListener argument.
        switch (this.selector) {
            case 0:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) requestFactory).getClass();
                break;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) requestFactory).getClass();
                break;
        }
    }

    @Override // com.calbeza.component.interfaces.CompletionListener
    public final void onComplete() {
        // Ignores the selector, so every instance triggers the same post-login modals.
        AuthSessionProvider.presentPostModalsAfterLogin();
    }

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        switch (this.selector) {
            case 2:
                return AppDep.Modules.MAIN_SERVICE_PROVIDER.getGetModule().get();
            default:
                // A new NoShutdownProcess is created on each call, so repeated calls never share
                // an instance.
                return  new AppDep.NoShutdownProcess();
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        switch (this.selector) {
            case 0:
                AppDep.Modules.RATE_MY_APP_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            case 1:
                AppDep.Modules.MY_OFFERS_TAB_FEED_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            case 4:
                AppDep.Modules.APPS_FLYER_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            case 5:
                AppDep.Modules.WEB_SOCKET_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            case 6:
                AppDep.Modules.DUAL_DROP_BANNER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.ANALYTICS_FIREBASE.getModuleCallback().setup(shouldReattemptSetup);
                break;
        }
    }

    /**
     * Only the selector is kept; the event time is accepted but not stored.
     */
    public ProvidersModuleAdapter(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime origin, int selector) {
        this.selector = selector;
    }
}

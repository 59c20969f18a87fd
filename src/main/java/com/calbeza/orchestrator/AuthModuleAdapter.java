/*
 * Packs several unrelated callbacks into one class whose final selector, fixed at construction,
 * decides which AppDep.Modules entry get and setup reach. extract reads the installing package's
 * name from a Context, onComplete asks Authentication's dependency to present post modals, and
 * invoke only checks its argument's type. Selector values matched by no case fall to
 * LOGCAT_PROVIDER in both get and setup, so any unlisted number still resolves to a module.
 */
package com.calbeza.orchestrator;

import android.content.Context;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.orchestrator.auth.Authentication;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class AuthModuleAdapter implements ComponentAccessor, ComponentSetup, CompletionListener, LibraryVersionComponent.VersionExtractor, androidx.media3.common.util.ListenerSet.Event {
    /**
     * get matches 0, 2, 7 and 8 while setup matches 1, 3, 4 and 5, so one value can lead to
     * different modules: selector 3 makes get fall to LOGCAT_PROVIDER but makes setup call
     * NAV_BAR_PROVIDER's callback.
     */
    public final int selector;

    public AuthModuleAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // The argument must be a Context or the cast throws; a null installer name becomes an
        // empty string on the next line, so the result is never null.
        String installer = ((Context) context).getPackageManager().getInstallerPackageName(((Context) context).getPackageName());
        return installer != null ? installer : "";
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object requestFactory) {
        // Both branches act alike: the cast and getClass throw if the argument is null or not a
        // AnalyticsListener.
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
        // Ignores the selector, so every instance presents the same post modals when completion is
        // signalled.
        Authentication.getDep().presentPostModals();
    }

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        switch (this.selector) {
            case 0:
                return AppDep.Modules.GAMES_DICTIONARY_PROVIDER.getGetModule().get();
            case 2:
                return AppDep.Modules.OFFER_FEED_PROVIDER.getGetModule().get();
            case 7:
                return AppDep.Modules.APP_STARTUP_MANAGER.getGetModule().get();
            case 8:
                return AppDep.Modules.LOSS_LIMIT_PROVIDER.getGetModule().get();
            default:
                return AppDep.Modules.LOGCAT_PROVIDER.getGetModule().get();
        }
    }

    /**
     * shouldReattemptSetup is forwarded unchanged to whichever module callback the selector picks.
     */
    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        switch (this.selector) {
            case 1:
                AppDep.Modules.USER_PROFILE_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            case 3:
                AppDep.Modules.NAV_BAR_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            case 4:
                AppDep.Modules.NETWORK_REQUEST_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            case 5:
                AppDep.Modules.BUILD_CONFIG.getModuleCallback().setup(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.LOGCAT_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
        }
    }

    /**
     * Only the selector is kept; the event time and decoder counters are accepted but not stored.
     */
    public AuthModuleAdapter(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime origin, androidx.media3.exoplayer.DecoderCounters component, int selector) {
        this.selector = selector;
    }
}

/*
 * Combines setup, module lookup, a completion callback, a version extractor and a listener event
 * in one class, with a final selector choosing the target module. extract returns the app's
 * minimum SDK version as a decimal string, onComplete tells NavBarLoginHandler that a nav-bar
 * login has finished, and invoke only checks its argument's type. get falls back to a new
 * AppDep.NoShutdownProcess rather than a registered module when the selector is not 2 or 3.
 */
package com.calbeza.orchestrator;

import android.content.Context;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.orchestrator.providers.NavBarLoginHandler;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ProviderSetupAdapter implements ComponentSetup, ComponentAccessor, CompletionListener, LibraryVersionComponent.VersionExtractor, androidx.media3.common.util.ListenerSet.Event {
    /**
     * get matches 2 and 3, setup only 0: selector 0 makes get return a new NoShutdownProcess and
     * setup reach GAME_PLAY_MANAGER, while selector 2 gives DUAL_DROP_BANNER from get and
     * MAIN_SERVICE_PROVIDER from setup.
     */
    public final int selector;

    public ProviderSetupAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // minSdkVersion is an int, so a minimum of 21 yields "21"; a non-Context argument makes
        // the cast throw.
        return String.valueOf(((Context) context).getApplicationInfo().minSdkVersion);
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
        // Ignores the selector, so every instance sends the same notification.
        NavBarLoginHandler.notifyLoginFromNavBarFinished();
    }

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        switch (this.selector) {
            case 2:
                return AppDep.Modules.DUAL_DROP_BANNER.getGetModule().get();
            case 3:
                return AppDep.Modules.ACCOUNT_LIMITS_PROVIDER.getGetModule().get();
            default:
                // Builds a fresh AppDep.NoShutdownProcess on every call instead of looking one up,
                // so two calls never return the same object.
                return new AppDep.NoShutdownProcess();
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        switch (this.selector) {
            case 0:
                AppDep.Modules.GAME_PLAY_MANAGER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.MAIN_SERVICE_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
        }
    }

    /**
     * Only the selector is kept; the event time, format and reuse evaluation are accepted but not
     * stored.
     */
    public ProviderSetupAdapter(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime origin, androidx.media3.common.Format data, androidx.media3.exoplayer.DecoderReuseEvaluation component, int selector) {
        this.selector = selector;
    }
}

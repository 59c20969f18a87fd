/*
 * Bundles several callbacks in one class, with a final selector chosen at construction deciding
 * which AppDep module get returns and which module setup forwards to. extract reports the app's
 * target SDK version from a Context as a decimal string, and invoke only checks its argument's
 * type. This class has no completion callback.
 */
package com.calbeza.orchestrator;

import android.content.Context;

import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ModuleSetupAdapter implements ComponentAccessor, ComponentSetup, LibraryVersionComponent.VersionExtractor, androidx.media3.common.util.ListenerSet.Event {
    /**
     * get matches 0 to 3 and setup only 4, so selector 4 makes get fall to COMMS_SERVICE_PROVIDER
     * while setup reaches APP_STARTUP_MANAGER, and selector 0 makes setup fall to
     * LOSS_LIMIT_PROVIDER.
     */
    public final int selector;

    public ModuleSetupAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // targetSdkVersion is an int, so a target of 33 yields the string "33"; a non-Context
        // argument makes the cast throw.
        return String.valueOf(((Context) context).getApplicationInfo().targetSdkVersion);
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

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        switch (this.selector) {
            case 0:
                return AppDep.Modules.CHILD_SUPPORT.getGetModule().get();
            case 1:
                return AppDep.Modules.CTA_PROVIDER.getGetModule().get();
            case 2:
                return AppDep.Modules.GAME_PLAY_MANAGER.getGetModule().get();
            case 3:
                return AppDep.Modules.WEB_SOCKET_PROVIDER.getGetModule().get();
            default:
                return AppDep.Modules.COMMS_SERVICE_PROVIDER.getGetModule().get();
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        switch (this.selector) {
            case 4:
                AppDep.Modules.APP_STARTUP_MANAGER.getModuleCallback().setup(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.LOSS_LIMIT_PROVIDER.getModuleCallback().setup(shouldReattemptSetup);
                break;
        }
    }

    /**
     * Only the selector is kept; the event time is accepted but not stored.
     */
    public ModuleSetupAdapter(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime origin, int selector) {
        this.selector = selector;
    }
}

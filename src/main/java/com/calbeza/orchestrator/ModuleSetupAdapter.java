package com.calbeza.orchestrator;

import android.content.Context;

import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * Unlike its siblings this implements no CompletionListener; selector steers only get and setup.
 */
public final class ModuleSetupAdapter implements ComponentAccessor, ComponentSetup, LibraryVersionComponent.VersionExtractor, g2.j_2.a_2 {
    public final int selector;

    public ModuleSetupAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // Casts the argument to Context; other types throw ClassCastException.
        return FirebaseCommonRegistrar.a((Context) context);
    }

    @Override // g2.j_2.a_2
    public final void invoke(Object requestFactory) {
        // Both branches act alike: the cast and getClass throw on a null or non-k2.b_2 argument.
        switch (this.selector) {
            case 0:
                ((k2.b_2) requestFactory).getClass();
                break;
            default:
                ((k2.b_2) requestFactory).getClass();
                break;
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        // Selectors 0 to 3 map to explicit providers; any other value returns the comms service
        // provider.
        switch (this.selector) {
            case 0:
                return AppDep.Modules.getChildSupportProvider();
            case 1:
                return AppDep.Modules.getCtaProvider2();
            case 2:
                return AppDep.Modules.getGamePlayManager2();
            case 3:
                return AppDep.Modules.getWebSocketProvider2();
            default:
                return AppDep.Modules.getCommsServiceProvider2();
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        // Only selector 4 sets up the app startup manager; every other value sets up the loss
        // limit provider.
        switch (this.selector) {
            case 4:
                AppDep.Modules.setupAppStartupManager2(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.setupLossLimitProvider2(shouldReattemptSetup);
                break;
        }
    }

    public ModuleSetupAdapter(k2.b_2.a_2 origin, int selector) {
        this.selector = selector;
    }
}

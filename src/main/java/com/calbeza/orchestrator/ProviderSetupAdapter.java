package com.calbeza.orchestrator;

import android.content.Context;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.orchestrator.providers.NavBarLoginHandler;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * selector steers get and setup; onComplete and extract behave the same for every selector.
 */
public final class ProviderSetupAdapter implements ComponentSetup, ComponentAccessor, CompletionListener, LibraryVersionComponent.VersionExtractor, g2.j_2.a_2 {
    public final int selector;

    public ProviderSetupAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // Casts the argument to Context; other types throw ClassCastException.
        return FirebaseCommonRegistrar.b((Context) context);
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

    @Override // com.calbeza.component.interfaces.CompletionListener
    public final void onComplete() {
        NavBarLoginHandler.notifyLoginFromNavBarFinished();
    }

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        // Only 2 and 3 map to named providers; every other selector, including 0 and 1, gets the
        // fallback manager.
        switch (this.selector) {
            case 2:
                return AppDep.Modules.getDualDropProvider2();
            case 3:
                return AppDep.Modules.getAccountLimitsProvider2();
            default:
                return AppDep.Modules.getFallbackLifecycleManager();
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        // Selector 0 sets up the game play manager; any other value sets up the main service
        // provider.
        switch (this.selector) {
            case 0:
                AppDep.Modules.setupGamePlayManager2(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.setupMainServiceProvider2(shouldReattemptSetup);
                break;
        }
    }

    public ProviderSetupAdapter(k2.b_2.a_2 origin, d2.q_2 data, androidx.media3.exoplayer.g_2 component, int selector) {
        this.selector = selector;
    }
}

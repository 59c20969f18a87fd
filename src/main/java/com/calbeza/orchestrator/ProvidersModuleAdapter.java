package com.calbeza.orchestrator;

import android.content.Context;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.orchestrator.providers.AuthSessionProvider;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * selector chooses the target of get and setup; get has one explicit case, setup five, and
 * everything else uses the defaults.
 */
public final class ProvidersModuleAdapter implements ComponentSetup, ComponentAccessor, CompletionListener, LibraryVersionComponent.VersionExtractor, g2.j_2.a_2 {
    public final int selector;

    public ProvidersModuleAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // Casts the argument to Context; anything else throws ClassCastException.
        return FirebaseCommonRegistrar.c((Context) context);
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
        // Same call for every selector.
        AuthSessionProvider.presentPostModalsAfterLogin();
    }

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        switch (this.selector) {
            // Only selector 2 returns the main service provider; all others get the no-shutdown
            // process.
            case 2:
                return AppDep.Modules.getMainServiceProvider();
            default:
                return  AppDep.Modules.createNoShutdownProcess();
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        // Selectors 2, 3, negatives and anything above 6 set up the no-shutdown process.
        switch (this.selector) {
            case 0:
                AppDep.Modules.setupRateMyAppProvider2(shouldReattemptSetup);
                break;
            case 1:
                AppDep.Modules.setupMyOffersTabFeedProvider2(shouldReattemptSetup);
                break;
            case 4:
                AppDep.Modules.setupAppsFlyerProvider2(shouldReattemptSetup);
                break;
            case 5:
                AppDep.Modules.setupWebSocketProvider2(shouldReattemptSetup);
                break;
            case 6:
                AppDep.Modules.setupAuxiliaryProvider(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.setupNoShutdownProcess2(shouldReattemptSetup);
                break;
        }
    }

    public ProvidersModuleAdapter(k2.b_2.a_2 origin, int selector) {
        this.selector = selector;
    }
}

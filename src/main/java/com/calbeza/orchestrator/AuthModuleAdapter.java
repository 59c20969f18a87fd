package com.calbeza.orchestrator;

import android.content.Context;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentAccessor;
import com.calbeza.component.interfaces.ComponentSetup;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.orchestrator.auth.providers.AbstractAuthProvider;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

/**
 * One instance plays a single role; selector picks which provider get and setup reach, and
 * unlisted values fall to each switch's default.
 */
public final class AuthModuleAdapter implements ComponentAccessor, ComponentSetup, CompletionListener, LibraryVersionComponent.VersionExtractor, g2.j_2.a_2 {
    public final int selector;

    public AuthModuleAdapter(int selector) {
        this.selector = selector;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // The argument must be an Android Context, or the cast throws ClassCastException.
        return FirebaseCommonRegistrar.d((Context) context);
    }

    @Override // g2.j_2.a_2
    public final void invoke(Object requestFactory) {
        // Both branches act alike: the cast and getClass throw if the argument is null or not a
        // k2.b_2.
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
        // Makes the same call for every selector.
        AbstractAuthProvider.presentPostModals2();
    }

    @Override // com.calbeza.component.interfaces.ComponentAccessor
    public final LifecycleManager get() {
        // Any selector besides 0, 2, 7 and 8 returns the logcat provider.
        switch (this.selector) {
            case 0:
                return AppDep.Modules.getGamesDictionaryProvider2();
            case 2:
                return AppDep.Modules.getOfferFeedProvider2();
            case 7:
                return AppDep.Modules.getAppStartupManager2();
            case 8:
                return AppDep.Modules.getLossLimitProvider2();
            default:
                return AppDep.Modules.getLogcatProvider2();
        }
    }

    @Override // com.calbeza.component.interfaces.ComponentSetup
    public final void setup(boolean shouldReattemptSetup) {
        // Any selector besides 1, 3, 4 and 5 sets up the logcat provider.
        switch (this.selector) {
            case 1:
                AppDep.Modules.setupUserProfileProvider2(shouldReattemptSetup);
                break;
            case 3:
                AppDep.Modules.setupNavBarProvider2(shouldReattemptSetup);
                break;
            case 4:
                AppDep.Modules.setupNetworkRequestProvider2(shouldReattemptSetup);
                break;
            case 5:
                AppDep.Modules.setupBuildConfig2(shouldReattemptSetup);
                break;
            default:
                AppDep.Modules.setupLogcatProvider2(shouldReattemptSetup);
                break;
        }
    }

    public AuthModuleAdapter(k2.b_2.a_2 origin, androidx.media3.exoplayer.f_2 component, int selector) {
        this.selector = selector;
    }
}

/*
 * Relays authentication outcomes and user taps to a single AuthenticationListener installed with
 * setAuthenticationDelegate, while BaseAuthenticationManager supplies session data through the
 * AuthFacade. Failure and lost-login taps leave the listener in place.
 * authenticationDidFinishLogic reports the current user and then clears the listener, so a
 * repeated finish does nothing until a new listener is set. A finished login is handed to the
 * listener on the Android main thread, and its CompletionListener is completed directly whenever
 * no listener is there to receive it.
 */
package com.calbeza.orchestrator.auth.managers;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.AuthFacade;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.orchestrator.auth.user.UserSession;

import app.autherror.AuthError2;

public final class AuthenticationManagerImpl extends BaseAuthenticationManager implements AuthenticationManagerContract {
    public static final String TAG;
    private com.calbeza.orchestrator.auth.AuthenticationListener authenticationDelegate;

    public AuthenticationManagerImpl(AuthFacade authFacade) {
        super(authFacade);
    }

    @Override // com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract
    public final void authenticationDidFail(AuthError2 authError) {
        com.calbeza.orchestrator.auth.AuthenticationListener authenticationListener = this.authenticationDelegate;
        if (authenticationListener != null) {
            authenticationListener.authenticationDidFail(authError);
        }
    }

    @Override // com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract
    public final void authenticationTappedLostLogin() {
        com.calbeza.orchestrator.auth.AuthenticationListener authenticationListener = this.authenticationDelegate;
        if (authenticationListener != null) {
            authenticationListener.authenticationTappedLostLogin();
        }
    }

    @Override // com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract
    public final void authenticationTappedJoin() {
        com.calbeza.orchestrator.auth.AuthenticationListener authenticationListener = this.authenticationDelegate;
        if (authenticationListener != null) {
            authenticationListener.authenticationTappedJoin();
            // This reads the delegate field again, so the finish goes to whichever listener is set
            // once the join tap returns; the flow then ends and that listener is cleared.
            authenticationDidFinishLogic();
        }
    }

    @Override // com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract
    public final void authenticationDidFinishLogic() {
        com.calbeza.orchestrator.auth.AuthenticationListener authenticationListener = this.authenticationDelegate;
        if (authenticationListener != null) {
            authenticationListener.authenticationDidFinish(getUser());
            // Cleared after notifying, so later events reach no listener until
            // setAuthenticationDelegate is called again.
            this.authenticationDelegate = null;
        }
    }

    @Override // com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract
    public final void authenticationDidFinishLogin(final UserSession userSession, final CompletionListener callback) {
        if (this.authenticationDelegate != null) {
            // The listener runs asynchronously even when this is already called on the main
            // thread, so this method returns before the listener is invoked.
            postOnMainThread(() -> authenticationDidFinishLogin$lambda$0(this, userSession, callback));
        } else {
            callback.onComplete();
        }
    }

    public static void authenticationDidFinishLogin$lambda$0(AuthenticationManagerImpl manager, UserSession userSession, CompletionListener callback) {
        manager.finishLogin(userSession, callback);
    }

    private void finishLogin(UserSession userSession, CompletionListener callback) {
        // Checked again because the delegate can be cleared between posting and running, e.g. by
        // authenticationDidFinishLogic. The fallback still completes the callback, so the caller
        // is not left waiting.
        com.calbeza.orchestrator.auth.AuthenticationListener authenticationListener = this.authenticationDelegate;
        if (authenticationListener != null) {
            authenticationListener.authenticationDidFinishLogin(userSession, callback);
        } else {
            callback.onComplete();
        }
    }

    @Override // com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract
    public final void setAuthenticationDelegate(com.calbeza.orchestrator.auth.AuthenticationListener authenticationListener) {
        this.authenticationDelegate = authenticationListener;
    }

    public final com.calbeza.orchestrator.auth.AuthenticationListener getAuthenticationDelegate() {
        return this.authenticationDelegate;
    }

    @Override // com.calbeza.orchestrator.auth.providers.BaseEventProvider
    public final String getModuleTag() {
        return TAG;
    }

    private void postOnMainThread(Runnable runnable) {
        // A new Handler bound to the main Looper is made for each post, and the runnable is queued
        // rather than run inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static {
        TAG = "com.calbeza.orchestrator.auth.managers.c";
    }
}

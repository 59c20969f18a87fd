/*
 * Adapts a session-request completion into a call on AuthSessionProvider. It holds the provider,
 * the original request, the listener and the silent flag, and on completion passes them, together
 * with the session and error it receives, to the static authenticateIfSessionInvalid.
 */
package com.calbeza.orchestrator.providers;

import autherror.AuthError;

import com.calbeza.orchestrator.auth.managers.SessionRequestManager;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.interfaces.AuthenticationListener;

public final class AuthCompletionRelay implements SessionRequestManager.SessionCompletionCallback {
    public final AuthSessionProvider owner;
    public final AuthSessionProvider.SessionCallback request;
    public final AuthenticationListener callback;
    public final boolean silent;

    /**
     * The listener parameter is a ProviderAuthenticationListener but is stored in an
     * AuthenticationListener field, so that type must be a subtype of it.
     */
    public AuthCompletionRelay(AuthSessionProvider owner, AuthSessionProvider.SessionCallback request, AuthSessionProvider.ProviderAuthenticationListener callback, boolean silent) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.silent = silent;
    }

    @Override
    public final void onComplete(UserSession userSession, AuthError authError) {
        // The relay adds no logic of its own; the session and error are passed on unchanged,
        // whether they are null or not.
        AuthSessionProvider.authenticateIfSessionInvalid(this.owner, this.request, this.callback, this.silent, userSession, authError);
    }

}

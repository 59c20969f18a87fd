/*
 * Binds a LoginManager, an outer SessionCompletionCallback and a LoggedInStatusListener at
 * construction. When the session request finishes, it hands all three, plus the session and error,
 * to one of two static LoginManager handlers. All fields are final, so one instance always routes
 * the same way.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.orchestrator.auth.user.UserSession;

import app.autherror.AuthError2;

// Forwards the session result, with the bound callback and listener, to the LoginManager handler chosen by callbackType.
public final class ChainedCompletionCallback implements SessionRequestManager.SessionCompletionCallback {
    public final int callbackType;
    public final SessionRequestManager.SessionCompletionCallback delegate;
    public final LoginManager.LoggedInStatusListener handler;
    public final LoginManager owner;

    public ChainedCompletionCallback(LoginManager loginManager, SessionRequestManager.SessionCompletionCallback sessionCompletionCallback, LoginManager.LoggedInStatusListener loggedInStatusListener, int callbackType) {
        this.callbackType = callbackType;
        this.owner = loginManager;
        this.delegate = sessionCompletionCallback;
        this.handler = loggedInStatusListener;
    }

    @Override // com.calbeza.orchestrator.auth.managers.SessionRequestManager.SessionCompletionCallback
    public final void onComplete(UserSession userSession, AuthError2 authError) {
        LoginManager loginManager = this.owner;
        LoginManager.LoggedInStatusListener loggedInStatusListener = this.handler;
        SessionRequestManager.SessionCompletionCallback sessionCompletionCallback = this.delegate;
        // Only 0 selects the session handler; every other value, e.g. 1 or -1, goes to the
        // redirection handler, so each result reaches exactly one handler.
        switch (this.callbackType) {
            case 0:
                LoginManager.runAuthStatusSessionHandler(loginManager, sessionCompletionCallback, loggedInStatusListener, userSession, authError);
                break;
            default:
                LoginManager.runAuthStatusRedirectionHandler(loginManager, sessionCompletionCallback, loggedInStatusListener, userSession, authError);
                break;
        }
    }
}

/*
 * Lets a session request report back to either a LoginManager or an AuthSessionProvider. It holds
 * the target, the outer completion callback and one extra argument until the result arrives. Only
 * callbackType, fixed at construction, decides which handler runs.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.component.interfaces.ComponentCallback;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.providers.AuthSessionProvider;

import app.autherror.AuthError2;

// Forwards the session result to the target's handler chosen by callbackType, passing the bound callback and argument.
public final class ArgumentBoundCallback implements SessionRequestManager.SessionCompletionCallback {
    public final int callbackType;
    public final Object target;
    public final SessionRequestManager.SessionCompletionCallback callback;
    public final Object argument;

    /**
     * The creator must pair callbackType with matching types. For 0, target must be a LoginManager
     * and argument a LoginManager.LoggedInStatusListener. For any other value, target must be an
     * AuthSessionProvider and argument a ComponentCallback; otherwise the casts in onComplete
     * throw ClassCastException.
     */
    public ArgumentBoundCallback(Object target, SessionRequestManager.SessionCompletionCallback sessionCompletionCallback, Object argument, int callbackType) {
        this.callbackType = callbackType;
        this.target = target;
        this.callback = sessionCompletionCallback;
        this.argument = argument;
    }

    @Override // com.calbeza.orchestrator.auth.managers.SessionRequestManager.SessionCompletionCallback
    public final void onComplete(UserSession userSession, AuthError2 error) {
        SessionRequestManager.SessionCompletionCallback sessionCompletionCallback = this.callback;
        switch (this.callbackType) {
            case 0:
                LoginManager.runAuthStatusHandlerUi((LoginManager) this.target, sessionCompletionCallback, (LoginManager.LoggedInStatusListener) this.argument, userSession, error);
                break;
            default:
                ((AuthSessionProvider) this.target).handleSessionRequestResult(sessionCompletionCallback, (ComponentCallback) this.argument, userSession, error);
                break;
        }
    }
}

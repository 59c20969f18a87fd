/*
 * Lets a LoginManager receive a session result through the SessionCompletionCallback interface,
 * choosing between its user-completed and notifications-required-error handlers.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.orchestrator.auth.user.UserSession;

import app.autherror.AuthError2;

// Forwards the session result to the LoginManager handler chosen by callbackType.
public final class CompletionCallbackAdapter implements SessionRequestManager.SessionCompletionCallback {
    public final int callbackType;
    public final LoginManager owner;

    public CompletionCallbackAdapter(LoginManager loginManager, int callbackType) {
        this.callbackType = callbackType;
        this.owner = loginManager;
    }

    @Override // com.calbeza.orchestrator.auth.managers.SessionRequestManager.SessionCompletionCallback
    public final void onComplete(UserSession userSession, AuthError2 authError) {
        LoginManager loginManager = this.owner;
        // 0 runs the user-completed handler, and any other value runs the
        // notifications-required-error handler, so exactly one runs per result.
        switch (this.callbackType) {
            case 0:
                LoginManager.runUserCompletedHandler(loginManager, userSession, authError);
                break;
            default:
                LoginManager.runNotificationsRequiredErrorHandler(loginManager, userSession, authError);
                break;
        }
    }
}

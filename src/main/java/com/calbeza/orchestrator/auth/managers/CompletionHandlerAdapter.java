/*
 * Serves a LoginManager as both an AuthMethodsCompletion and a plain CompletionListener, turning
 * each completion into a call on one of its static handlers.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.component.interfaces.CompletionListener;

// Forwards completions to the LoginManager handler chosen by callbackType.
public final class CompletionHandlerAdapter implements AuthenticationMethodsManager.AuthMethodsCompletion, CompletionListener {
    public final int callbackType;
    public final LoginManager owner;

    public CompletionHandlerAdapter(LoginManager loginManager, int callbackType) {
        this.callbackType = callbackType;
        this.owner = loginManager;
    }

    @Override // com.calbeza.orchestrator.auth.managers.AuthenticationMethodsManager.AuthMethodsCompletion
    public final void completion(AuthenticationMethodsManager authenticationMethodsManager) {
        // callbackType is ignored here: every authentication-methods completion goes to the
        // members update handler with the finished manager.
        LoginManager.runMembersUpdateHandler(this.owner, authenticationMethodsManager);
    }

    @Override // com.calbeza.component.interfaces.CompletionListener
    public final void onComplete() {
        LoginManager loginManager = this.owner;
        // Unlike the other adapters, 1 is the special case here: 1 runs the redirect handler,
        // while 0 or any other value presents the available login.
        switch (this.callbackType) {
            case 1:
                LoginManager.runUserCompletedRedirectHandler(loginManager);
                break;
            default:
                LoginManager.runPresentAvailableLogin(loginManager);
                break;
        }
    }
}

/*
 * Adapts a session result for either a LoginManager or an AuthNotificationsManager. The provider
 * is stored as a BaseEventProvider and cast back when the result arrives.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.orchestrator.auth.notifications.AuthNotificationsManager;
import com.calbeza.orchestrator.auth.providers.BaseEventProvider;
import com.calbeza.orchestrator.auth.user.UserSession;

import app.autherror.AuthError2;

// Forwards the session result to the provider handler chosen by callbackType.
public final class DelegatingCompletionCallback implements SessionRequestManager.SessionCompletionCallback {
    public final int callbackType;
    public final BaseEventProvider owner;

    /**
     * For callbackType 0 the provider must be a LoginManager; for any other value it must be an
     * AuthNotificationsManager, or the cast in onComplete throws ClassCastException.
     */
    public DelegatingCompletionCallback(BaseEventProvider baseEventProvider, int callbackType) {
        this.callbackType = callbackType;
        this.owner = baseEventProvider;
    }

    @Override // com.calbeza.orchestrator.auth.managers.SessionRequestManager.SessionCompletionCallback
    public final void onComplete(UserSession userSession, AuthError2 error) {
        BaseEventProvider baseEventProvider = this.owner;
        switch (this.callbackType) {
            case 0:
                ((LoginManager) baseEventProvider).handleSessionCompleted(userSession, error);
                break;
            default:
                AuthNotificationsManager.invokeDismissCallback((AuthNotificationsManager) baseEventProvider, userSession, error);
                break;
        }
    }
}

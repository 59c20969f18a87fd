/*
 * Declares the events an authentication manager receives: failure, finish, finished login with a
 * completion listener, and join or lost-login taps. It also declares the setter for the listener
 * these events are relayed to; AuthenticationManagerImpl implements it.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.orchestrator.auth.AuthenticationListener;
import com.calbeza.orchestrator.auth.user.UserSession;

import app.autherror.AuthError2;

public interface AuthenticationManagerContract {
    void authenticationDidFail(AuthError2 authError);

    void authenticationDidFinishLogic();

    void authenticationDidFinishLogin(UserSession userSession, CompletionListener completionListener);

    void authenticationTappedJoin();

    void authenticationTappedLostLogin();

    void setAuthenticationDelegate(AuthenticationListener authenticationListener);
}

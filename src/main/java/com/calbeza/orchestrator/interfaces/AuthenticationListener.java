/*
 * Receives the outcome of an authentication attempt: a failure with its error, a finished session,
 * or a finished login that also carries a CompletionListener. Only the login variant leaves its
 * session unannotated.
 */
package com.calbeza.orchestrator.interfaces;

import androidx.annotation.NonNull;

import app.autherror.AuthError2;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.orchestrator.auth.user.UserSession;

public interface AuthenticationListener {
    void authenticationProviderDidFail(@NonNull AuthError2 authError);

    void authenticationProviderDidFinish(@NonNull UserSession userSession);

    void authenticationProviderDidFinishLogin(UserSession userSession, @NonNull CompletionListener completionListener);
}

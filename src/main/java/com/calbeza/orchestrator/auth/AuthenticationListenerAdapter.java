package com.calbeza.orchestrator.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.autherror.AuthError2;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.orchestrator.auth.user.UserSession;

/**
 * A default implementation of the notification interface.
 */
public class AuthenticationListenerAdapter implements AuthenticationListener {

    /**
     * Every callback is a no-op, so a listener can extend this and override only the notifications
     * it needs instead of implementing all five.
     */
    @Override
    public void authenticationDidFail(@Nullable AuthError2 authError) {
        // no implementation needed
    }

    @Override
    public void authenticationDidFinish(@NonNull UserSession initialUserSession) {
        // no implementation needed
    }

    @Override
    public void authenticationDidFinishLogin(@NonNull UserSession initialUserSession, @Nullable CompletionListener callback) {
        // no implementation needed
    }

    @Override
    public void authenticationTappedJoin() {
        // no implementation needed
    }

    @Override
    public void authenticationTappedLostLogin() { }
}

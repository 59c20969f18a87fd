package com.calbeza.orchestrator.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.autherror.AuthError2;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.orchestrator.auth.user.UserSession;

/**
 * An interface for recieving notifications from the authentication session represented as method callbacks.
 */
public interface AuthenticationListener {

    /**
     * Handle an authentication failure.
     * @param authError an optional populated {@link AuthError2} object providing some metadata around why the authentication flow failed.
     */
    void authenticationDidFail(@Nullable final AuthError2 authError);

    /**
     * Handle a successful postlogin scenario (successful login, error state reached etc).
     * Any module should wait for this notification to be able to properly present on the UI.
     * @param initialUserSession The user session object corresponding to the current authenticated user.
     */
    void authenticationDidFinish(@NonNull final UserSession initialUserSession);

    /**
     * Handle the case where the auth pipeline has finished it's login process.
     *
     * @param initialUserSession The user session object corresponding to the current authenticated user.
     * @param callback Callback so presentation layer can say that certain UI was instantiated.
     */
    void authenticationDidFinishLogin(@NonNull UserSession initialUserSession, @Nullable final CompletionListener callback);

    /**
     * User clicked on the create account button on the standard login dialog.
     */
    void authenticationTappedJoin();

    /**
     * User clicked the lost login button on the standard login dialog.
     */
    void authenticationTappedLostLogin();
}

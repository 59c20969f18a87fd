/*
 * Declares what a login coordinator must offer: recording the chosen authentication method,
 * sending password, passcode, fingerprint and keep-me-logged-in login requests, showing login
 * screens and dialogs, loading the allowed authentication methods, and checking the current
 * authentication status. LoginManager implements it, and the nested LoginDelegate receives the
 * outcome of a login attempt.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.component.interfaces.ComponentCallback;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.orchestrator.auth.AuthenticationConstants;
import com.calbeza.orchestrator.auth.user.UserSession;

import app.autherror.AuthError2;

public interface LoginController {

    /**
     * Outcome receiver for one login attempt; LoginManager calls it when one is set and posts UI
     * events instead when none is.
     */
    public interface LoginDelegate {
        void loginDidFail(LoginController loginController, AuthError2 error);

        void loginSuccess(LoginController loginController, UserSession userSession);
    }

    void authenticationMethodUpdated(AuthenticationConstants.AuthMethods authenticationMethods);

    void executeFingerprintLoginRequest(String fingerprintConfirmation);

    /**
     * The delegate given here is kept for the attempt it starts, so its result goes back to this
     * caller.
     */
    void executeKeepMeLoggedInReAuthenticationRequest(LoginDelegate loginDelegate);

    void executeLoginRequest(String username, String password, boolean autoLogin);

    void executePinLoginRequest(String authenticationPasscode);

    void handleLoginFailed();

    void handleLoginFailedWithGeneralSetupError();

    void presentAvailableLogin(AuthenticationManager membersServiceManager);

    void presentPostLoginView(CompletionListener completionListener);

    void presentStandardLoginDialog();

    void requestAuthenticationMethods(boolean showLoadingAlert, CompletionListener completionListener);

    void setupForFingerprintLogin();

    void setupForPasscodeLogin();

    void setupForStandardLogin();

    /**
     * The first callback receives the final session and error, and the listener is told when the
     * user is logged in.
     */
    void updateAuthenticationStatus(SessionRequestManager.SessionCompletionCallback operationCallback, LoginManager.LoggedInStatusListener loggedInStatusListener, ComponentCallback componentCallback);
}

/*
 * Extends the component layer's authentication manager for the orchestrator. Beyond repeating the
 * parent's methods, it adds three of its own: a keep-me-logged-in query, an authenticate overload
 * that reports through an AuthenticationListener, and a session request taking two callbacks. Code
 * holding this type can call the parent API plus these orchestrator-only entry points, while code
 * holding the parent type sees only the inherited methods.
 */
package com.calbeza.orchestrator.interfaces;

import android.os.Bundle;

import com.calbeza.component.interfaces.AuthSessionRefreshCallback;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentCallback;
import com.calbeza.component.providers.DialogPriorities;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.auth.managers.SessionRequestManager;

public interface AuthenticationManager extends com.calbeza.component.interfaces.AuthenticationManager {

    /**
     * Declared only here, not in the parent interface, so callers need this orchestrator type to
     * ask it.
     */
    boolean keepMeLoggedInIsEnabled();

    @Override
    void logoutForUnauthenticated();

    @Override
    boolean shouldOfferFingerprintLogin();
    @Override
    boolean shouldOfferPasscodeLogin();

    @Override
    void resetUser();

    @Override
    void showPostLogoutDialog();

    @Override
    void restartRealityChecks();

    @Override
    void setLogoutViaUserAction(boolean newValue);

    @Override
    boolean uiShouldDisablePasscode();

    @Override
    boolean uiShouldDisableFingerprint();

    /**
     * Overload of the inherited authenticate(). This form takes a listener that is told of a
     * failure, a finished session or a finished login, while the no-argument form takes none.
     */
    void authenticate(AuthenticationListener authenticationListener);

    @Override
    void authenticate();

    /**
     * Takes the session-specific completion callback from SessionRequestManager together with a
     * component-layer ComponentCallback, so one request serves callers of both layers.
     */
    void executeSessionRequest(SessionRequestManager.SessionCompletionCallback sessionCompletionCallback, ComponentCallback componentCallback);

    @Override
    void handleLoginFailedWithGeneralSetupError();

    @Override
    void executePasscodeLoginRequest(String passcodeHash);
    @Override
    void executeFingerprintLoginRequest(String passcodeHash);

    @Override
    void enablePasscode(boolean enable);
    @Override
    void enableFingerprint(boolean enable);

    @Override
    void onEnableFasterAuthentication(boolean enable);

    @Override
    void incrementTimesTouchOffered();

    @Override
    void loadMembersPage(UIEventMessageType msgType, DialogPriorities priority, CompletionListener completionListener);

    @Override
    void onMembersPageComplete();

    @Override
    void loadNotificationsUrl(String notificationsUrl, CompletionListener completionListener);
    @Override
    void onNotificationWebViewComplete(boolean success);

    @Override
    void authenticateFromRealityCheck(Bundle bundle);

    @Override
    void authenticateIfNeeded(CompletionListener completionListener, boolean force);

    @Override
    void authenticationDidFinishLogic();

    @Override
    void authenticationMethodUpdated();

    @Override
    boolean fingerprintAuthAllowed();

    @Override
    boolean fingerprintIsEnabled();

    @Override
    StringBuffer getGeneratedPin();

    @Override
    void handleLoginFailed();

    @Override
    boolean isAuthenticated();

    @Override
    boolean isInitialised();

    @Override
    boolean isLogoutViaUserAction();

    @Override
    boolean isValidated();

    @Override
    void loginDidAuthenticateUser();

    @Override
    void loginFallback(boolean fallback);

    @Override
    void logout();

    @Override
    void logoutForInactivity();

    @Override
    void logoutForRealityCheck(int reason);

    @Override
    boolean passcodeAuthAllowed();

    @Override
    boolean passcodeIsEnabled();

    @Override
    void realityChecksAlertWillDisplay(Bundle bundle);

    @Override
    void realityChecksContinued(Bundle bundle);

    @Override
    void refreshSession(AuthSessionRefreshCallback refreshCallback);

    @Override
    void resetUserAuthData();

    @Override
    void sessionExpired();

    @Override
    void setValidated(boolean validated);

    @Override
    void suppressInactivityAlert(boolean suppress);

    @Override
    void suppressRealityChecks(boolean suppress);

    @Override
    void updateAuthenticationStatus();
}

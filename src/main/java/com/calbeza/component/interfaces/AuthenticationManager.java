/*
 * Contract for the login and session lifecycle. It covers passcode and fingerprint enablement and
 * offering, login requests and failure handling, session refresh and expiry, several logout paths,
 * and reality-check and inactivity suppression. Calls that take a CompletionListener or
 * AuthSessionRefreshCallback report completion through that argument; the rest return void or a
 * boolean.
 */
package com.calbeza.component.interfaces;

import android.os.Bundle;

import com.calbeza.component.providers.DialogPriorities;
import com.calbeza.component.uiEvents.UIEventMessageType;

public interface AuthenticationManager {

   void updateAuthenticationStatus ();

   void resetUserAuthData ();

   void enablePasscode (boolean enable);

   void enableFingerprint (boolean enable);

   boolean shouldOfferFingerprintLogin ();

   boolean shouldOfferPasscodeLogin ();

   boolean passcodeAuthAllowed ();

   boolean fingerprintAuthAllowed ();

   boolean passcodeIsEnabled ();

   boolean fingerprintIsEnabled ();

   boolean uiShouldDisablePasscode ();

   boolean uiShouldDisableFingerprint ();

   void handleLoginFailed ();

   void handleLoginFailedWithGeneralSetupError ();

   void loginFallback (boolean state);

   /**
    * Returns the generated PIN as a mutable StringBuffer rather than an immutable String.
    */
   StringBuffer getGeneratedPin ();

   void executePasscodeLoginRequest (String passcode);

   void executeFingerprintLoginRequest (String secret);

   void incrementTimesTouchOffered ();

   void refreshSession (AuthSessionRefreshCallback callback);

   /**
    * The boolean chooses whether a waiting dialog is shown; completion is reported through the
    * listener.
    */
   void authenticateIfNeeded (CompletionListener completionListener, boolean showWaitingDialog);

   void authenticate ();

   void sessionExpired ();

   void setValidated (boolean isValidated);

   boolean isValidated ();

   boolean isInitialised ();

   void loginDidAuthenticateUser ();

   void onMembersPageComplete ();

   boolean isAuthenticated ();

   void authenticateFromRealityCheck (Bundle args);

   /**
    * Pairs with isLogoutViaUserAction to record whether a logout came from a user action.
    */
   void setLogoutViaUserAction (boolean logoutViaUserAction);

   boolean isLogoutViaUserAction ();

   void authenticationDidFinishLogic ();

   void logout ();

   void logoutForInactivity ();

   void logoutForUnauthenticated ();

   void resetUser ();

   void authenticationMethodUpdated ();

   void suppressRealityChecks (boolean suppressed);

   void suppressInactivityAlert (boolean suppressed);

   void restartRealityChecks ();

   void realityChecksContinued (Bundle args);

   void realityChecksAlertWillDisplay (Bundle args);

    /**
     * Besides the completion listener, it takes the UI message type and a DialogPriorities value
     * for the members page.
     */
    void loadMembersPage(UIEventMessageType uiEventMessageType, DialogPriorities dialogPriorities, CompletionListener completionListener);

    void loadNotificationsUrl(String launchUrl, CompletionListener completionListener);

    void onNotificationWebViewComplete(boolean suppressRealityChecks);

   void showPostLogoutDialog ();

   void onEnableFasterAuthentication (boolean yes);

   /**
    * This logout path is keyed by an int string-resource alert id rather than by message text.
    */
   void logoutForRealityCheck (int stringAlertId);

}

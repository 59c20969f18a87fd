/*
 * Runs each login attempt from request to result and keeps the user's session state in step. A
 * request goes to the network request manager with this object as its delegate. A successful
 * response goes to LoginResponseHandler, which calls back with "notifications required", "user
 * completed" or an error. The first two refresh the authentication methods for the country, may
 * run a domain-redirection check, and then run a session request that ends in
 * handleSessionCompleted. Every error goes through finishWithLoginError. Both paths report to the
 * delegate when one is set, and otherwise post fingerprint or passcode UI events chosen by
 * authMethod, so the setupFor* method should be called before its request. Event-bus messages are
 * queued and handled later in handleIncomingEvents.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.StringResourceIds;
import com.calbeza.component.interfaces.BooleanCallback;
import com.calbeza.component.interfaces.ComponentCallback;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.BundleUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.auth.AuthenticationConstants;
import com.calbeza.orchestrator.auth.error.APIErrorCode;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginStatus;
import com.calbeza.orchestrator.auth.network.requests.LoginRequest;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.user.UserAuthenticationData;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.enums.LogoutType;
import com.calbeza.orchestrator.uiEvents.AuthCallbackUiEvent;

import app.autherror.AuthError2;
import org.greenrobot.eventbus.Subscribe;
import app.callbacks.AuthFacade;
import okhttp3.HttpUrl;
import login.LoginResponse;
import events.TypedUiEventMessage;

public final class LoginManager extends BaseAuthenticationManager implements LoginController, LoginRequest.LoginRequestDelegate, loginresponse.LoginResponseHandler.Listener {
    /**
     * Returned by getModuleTag to identify this module.
     */
    public static final String TAG = "com.calbeza.orchestrator.auth.managers.l";
    /**
     * Set only by setupForFingerprintLogin and setupForPasscodeLogin and null until one of them
     * runs; only Fingerprint and Pin cause events in onLoginDidFail and onLoginSuccess, and
     * setupForStandardLogin leaves it unchanged.
     */
    private AuthenticationConstants.AuthMethods authMethod;

    /**
     * When non-null it receives success and failure; when null, results turn into UI events picked
     * by authMethod.
     */
    private LoginDelegate delegate;
    /**
     * Parses successful login responses and reports back through the Listener methods this class
     * implements.
     */
    private final loginresponse.LoginResponseHandler loginResponseHandler = new loginresponse.LoginResponseHandler();

    public LoginManager(AuthFacade authFacade) {
        super(authFacade);
        register();
    }

    // Static entry points used by the callback adapter classes.
    public static void runUserCompletedHandler(LoginManager loginManager, UserSession userSession, AuthError2 autherror2) {
        loginManager.invokeUserCompletedHandler(userSession, autherror2);
    }

    public static void runNotificationsRequiredHandler(LoginManager loginManager) {
        loginManager.invokeNotificationsRequiredHandler();
    }

    public static void runUserCompletedRedirectHandler(LoginManager loginManager) {
        loginManager.invokeUserCompletedRedirectHandler();
    }

    public static void runMembersUpdateHandler(LoginManager loginManager, AuthenticationMethodsManager asyncOperation) {
        loginManager.invokeMembersUpdateHandler(asyncOperation);
    }

    public static void runAuthStatusHandlerUi(LoginManager loginManager, SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, UserSession userSession, AuthError2 autherror2) {
        loginManager.invokeAuthStatusHandlerUi(operationCallback, loggedInStatusListener, userSession, autherror2);
    }

    public static void runNotificationsRequiredErrorHandler(LoginManager loginManager, UserSession userSession, AuthError2 autherror2) {
        loginManager.invokeNotificationsRequiredErrorHandler(userSession, autherror2);
    }

    public static void runAuthMethodsLoaded(CompletionListener completionListener, AuthenticationMethodsManager asyncOperation) {
        invokeAuthMethodsLoaded(completionListener, asyncOperation);
    }

    public static void runAuthStatusSessionHandler(LoginManager loginManager, SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, UserSession userSession, AuthError2 autherror2) {
        loginManager.invokeAuthStatusSessionHandler(operationCallback, loggedInStatusListener, userSession, autherror2);
    }

    public static void runAuthStatusRedirectionHandler(LoginManager loginManager, SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, UserSession userSession, AuthError2 autherror2) {
        loginManager.invokeAuthStatusRedirectionHandler(operationCallback, loggedInStatusListener, userSession, autherror2);
    }

    public static void runLoginErrorHandler(LoginManager loginManager, AuthError2 autherror2) {
        loginManager.invokeLoginErrorHandler(autherror2);
    }

    public static void runPresentAvailableLogin(LoginManager loginManager) {
        loginManager.invokePresentAvailableLogin();
    }

    /**
     * Shared by the UI and session status handlers. An UnauthenticatedError first clears the
     * stored authenticated flag. With a null operationCallback nothing else happens. A
     * notifications-required error logs the user out with the STANDARD type and completes with a
     * null error, so the caller sees no error. Any other result completes with the given session
     * and error.
     */
    private void handleAuthenticationStatusUpdated(SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, UserSession userSession, AuthError2 autherror2) {
        if (autherror2 != null && autherror2.getErrorCode() == APIErrorCode.UnauthenticatedError.getErrorCode()) {
            getUserAuthenticationData().setAuthenticated(false);
        }
        if (operationCallback != null) {
            if (autherror2 == null || !autherror2.isMembersNotificationsRequiredError()) {
                // loggedInStatusListener is dereferenced here, so it must be non-null whenever
                // there is a session and the user provider reports authenticated.
                if (userSession != null && isAuthenticated()) {
                    loggedInStatusListener.loggedInStatus(true);
                }
                operationCallback.onComplete(userSession, autherror2);
            } else {
                getLogoutManager().logout(LogoutType.STANDARD);
                operationCallback.onComplete(userSession, null);
            }
        }
    }

    /**
     * Without a delegate, autherror2 must be non-null because its error code is read.
     */
    private void handleLoginDidFail(AuthError2 autherror2) {
        LoginDelegate loginDelegate = this.delegate;
        if (loginDelegate != null) {
            loginDelegate.loginDidFail(this, autherror2);
        } else {
            onLoginDidFail(autherror2.getErrorCode());

        }
    }

    private void invokeLoginErrorHandler(AuthError2 autherror2) {
        handleLoginDidFail(autherror2);
    }

    private void invokeNotificationsRequiredErrorHandler(UserSession userSession, AuthError2 autherror2) {
        // A null error counts the same as a notifications-required error: both post
        // AUTH_NOTIFICATIONS_REQUIRED.
        if (autherror2 == null || autherror2.isMembersNotificationsRequiredError()) {
            handleNotificationsRequired();
        } else {
            finishWithLoginError(autherror2);
        }
    }

    private void invokeUserCompletedHandler(UserSession userSession, AuthError2 autherror2) {
        // Goes on to the session request if there is no error, or if there is an error but the
        // session is still authenticated; userSession must be non-null whenever an error is
        // present. For example, an error together with an unauthenticated session leads to
        // finishWithLoginError.
        if (autherror2 == null || userSession.getUserAuthenticationData().isAuthenticated()) {
            getSessionRequestManager().executeSessionRequest(false, new DelegatingCompletionCallback(this, 0));
            return;
        }

        finishWithLoginError(autherror2);
    }

    private void invokeAuthStatusSessionHandler(SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, UserSession userSession, AuthError2 autherror2) {
        handleAuthenticationStatusUpdated(operationCallback, loggedInStatusListener, userSession, autherror2);
    }

    private void invokeAuthStatusRedirectionHandler(SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, UserSession userSession, AuthError2 autherror2) {
        // Built before the error check but only used on the no-error branch; with an error, only
        // finishWithLoginError runs.
        ChainedCompletionCallback completionCallback = new ChainedCompletionCallback(this, operationCallback, loggedInStatusListener, 0);
        if (autherror2 == null) {
            getSessionRequestManager().executeSessionRequest(false, completionCallback);
        } else {
            finishWithLoginError(autherror2);
        }
    }

    private void invokeAuthStatusHandlerUi(SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, UserSession userSession, AuthError2 autherror2) {
        handleAuthenticationStatusUpdated(operationCallback, loggedInStatusListener, userSession, autherror2);
    }

    /**
     * autherror2 must be non-null. The current user is reset first, whatever the error.
     */
    public void finishWithLoginError(AuthError2 autherror2) {
        getUser().reset();
        // Errors that need an auth-method refresh return before the data reset and failure report
        // below. With a stored country code the rest is left to the callback given to
        // updateMembersService; without one the failure is reported at once.
        if (autherror2.errorRequiresAuthenticationMethodsUpdate()) {
            String countryCode = getMembersServiceManager().getCountryCode();
            if (countryCode != null) {
                getMembersServiceManager().invalidate();
                // updateMembersService calls its listener right after starting the update, so the
                // failure is reported without waiting for the new methods to load.
                updateMembersService(countryCode, () -> handleLoginDidFail(autherror2));
                return;
            }
            handleLoginDidFail(autherror2);
            return;
        }
        if (autherror2.errorRequiresAuthenticationDataReset()) {
            getUserAuthenticationData().resetAuthenticationData();
        }
        handleLoginDidFail(autherror2);
    }

    /**
     * Three results are possible. An error goes to finishWithLoginError. A null error with an
     * unauthenticated session is turned into loginNotAuthenticatedError. Otherwise the login
     * succeeds. userSession must be non-null when autherror2 is null. Also called from
     * handleIncomingEvents with the current user.
     */
    public void handleSessionCompleted(UserSession userSession, AuthError2 autherror2) {
        if (autherror2 != null) {
            finishWithLoginError(autherror2);
        } else if (!userSession.getUserAuthenticationData().isAuthenticated()) {
            finishWithLoginError(AuthError2.loginNotAuthenticatedError());
        } else {
            // The customer ID goes to analytics only when the session carries one.
            if (userSession.getCustomerID() != null) {
                AnalyticsFacade.get().setCustomerID(userSession.getCustomerID());
            }
            LoginDelegate loginDelegate = this.delegate;
            if (loginDelegate != null) {
                loginDelegate.loginSuccess(this, userSession);
                // This standard-login success event is posted only on the delegate path; without a
                // delegate, onLoginSuccess posts a fingerprint or passcode event instead.
                BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_STANDARD_LOGIN_SUCCESS);
            } else {
                onLoginSuccess();
            }
        }
    }

    @Override
    public void loginRequestCompletedSuccessfully(LoginResponse loginResponse) {
        // The management interface is told the user logged in before the response is parsed, so a
        // later response error still follows this call.
        getManagementInterface().loggedIn();
        this.loginResponseHandler.handleLoginResponse(loginResponse, this);
    }

    @Override
    public void loginRequestDidFail(AuthError2 autherror2) {
        // Network failures and response-parsing failures both go through finishWithLoginError, so
        // user reset and error reporting work the same for each.
        finishWithLoginError(autherror2);
    }

    @Override
    public void loginResponseHandlerFailedWithError(AuthError2 autherror2) {
        finishWithLoginError(autherror2);
    }

    private BooleanCallback createSetupCompletion(CompletionListener completionListener) {
        // The success flag is ignored: the listener, if any, completes whether setup was accepted
        // or not.
        return success -> {
            if (completionListener != null) {
                completionListener.onComplete();
            }
        };
    }

    private void doRedirectionCheck(SessionRequestManager.SessionCompletionCallback operationCallback) {
        // The callback travels with the REDIRECTION_CHECK event, and the check's result comes back
        // through it.
        AuthCallbackUiEvent.Companion.invoke(UIEventMessageType.REDIRECTION_CHECK, operationCallback);
    }

    private boolean isAuthenticated() {
        // Reads the user object provider, not the auth data that handleAuthenticationStatusUpdated
        // clears on UnauthenticatedError.
        return getUserObjectProvider().isAuthenticated();
    }

    private void invokeNotificationsRequiredHandler() {
        // With domain redirection, a redirection check comes before the notifications step;
        // without it, AUTH_NOTIFICATIONS_REQUIRED is posted at once.
        if (getExternalAppConfiguration().supportsDomainRedirection()) {
            doRedirectionCheck(new CompletionCallbackAdapter(this, 1));
        } else {
            handleNotificationsRequired();
        }
    }

    private void invokeUserCompletedRedirectHandler() {
        if (getExternalAppConfiguration().supportsDomainRedirection()) {
            doRedirectionCheck(new CompletionCallbackAdapter(this, 0));
        } else {
            // Without domain redirection, the session result goes straight to
            // handleSessionCompleted.
            getSessionRequestManager().executeSessionRequest(false, this::handleSessionCompleted);
        }
    }

    private void invokePresentAvailableLogin() {
        presentAvailableLogin(getMembersServiceManager());
    }

    /**
     * Posts AUTH_LOADING_COMPLETED first, then completes the listener, which may be null.
     */
    private static void invokeAuthMethodsLoaded(CompletionListener completionListener, AuthenticationMethodsManager asyncOperation) {
        UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_LOADING_COMPLETED);
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    private void invokeMembersUpdateHandler(AuthenticationMethodsManager asyncOperation) {
        // For example, if keep-me-logged-in is enabled locally but the refreshed methods no longer
        // allow it, the user's auth type falls back to Standard.
        if (getUserAuthenticationData().isKeepMeLoggedInEnabled() && !asyncOperation.isKeepMeLoggedInAuthenticationAllowed()) {
            authenticationMethodUpdated(AuthenticationConstants.AuthMethods.Standard);
        }
    }

    private void onLoginDidFail(int errorCode) {
        // Only Fingerprint and Pin post an event; for any other value, including null, a failure
        // without a delegate is not reported.
        AuthenticationConstants.AuthMethods authenticationMethod = this.authMethod;
        if (authenticationMethod == AuthenticationConstants.AuthMethods.Fingerprint) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.FINGERPRINT_LOGIN_DID_FAIL, errorCode);
        } else if (authenticationMethod == AuthenticationConstants.AuthMethods.Pin) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.PASSCODE_LOGIN_DID_FAIL, errorCode);
        }
    }

    private void onLoginSuccess() {
        AuthenticationConstants.AuthMethods authenticationMethod = this.authMethod;
        if (authenticationMethod == AuthenticationConstants.AuthMethods.Fingerprint) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.FINGERPRINT_LOGIN_SUCCESS);
        } else if (authenticationMethod == AuthenticationConstants.AuthMethods.Pin) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.PASSCODE_LOGIN_SUCCESS);
        }
    }

    @Override
    public void authenticationMethodUpdated(AuthenticationConstants.AuthMethods authenticationMethod) {
        // Updates the auth type on the user object provider; the authMethod field is not changed.
        getManagementInterface().getUserObjectProvider().setAuthType(authenticationMethod);
    }

    @Override
    public void executeFingerprintLoginRequest(String fingerprintConfirmation) {
        // The fingerprint confirmation is sent through the PIN login request with the Fingerprint
        // login type. If the stored token or device ID is missing, no request is sent and no
        // callback runs.
        String authToken = getUserAuthenticationData().getAuthToken();
        String deviceID = getUserAuthenticationData().getDeviceID();
        if (!(authToken == null || deviceID == null)) {
            getNetworkRequestManager().executePinLoginRequest(fingerprintConfirmation, AuthenticationConstants.AuthMethods.Fingerprint.getLoginType(), authToken, deviceID, this);
        }
    }

    @Override
    public void executeKeepMeLoggedInReAuthenticationRequest(LoginDelegate loginDelegate) {
        // The delegate is stored before the token check, so it stays set even when no request is
        // sent.
        this.delegate = loginDelegate;
        String authToken = getUserAuthenticationData().getAuthToken();
        String deviceID = getUserAuthenticationData().getDeviceID();
        if (!(authToken == null || deviceID == null)) {
            getNetworkRequestManager().executeKeepMeLoggedInReAuthenticationRequest(authToken, AuthenticationConstants.AuthMethods.AutoLogin.getLoginType(), deviceID, this);
        }
    }

    @Override
    public void executeLoginRequest(String username, String password, boolean autoLogin) {
        // Needs no stored token; autoLogin picks the AutoLogin login type, otherwise Standard, and
        // the stored device ID is passed as it is.
        getNetworkRequestManager().executeLoginRequest(username, password, (autoLogin ? AuthenticationConstants.AuthMethods.AutoLogin : AuthenticationConstants.AuthMethods.Standard).getLoginType(), getUserAuthenticationData().getDeviceID(), this);
    }

    @Override
    public void executePinLoginRequest(String authenticationPasscode) {
        String authToken = getUserAuthenticationData().getAuthToken();
        String deviceID = getUserAuthenticationData().getDeviceID();
        if (!(authToken == null || deviceID == null)) {
            getNetworkRequestManager().executePinLoginRequest(authenticationPasscode, AuthenticationConstants.AuthMethods.Pin.getLoginType(), authToken, deviceID, this);
        }
    }

    public LoginDelegate getDelegate() {
        return this.delegate;
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public UserAuthenticationData getUserAuthenticationData() {
        return super.getUserAuthenticationData();
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            UiEvent uiEvent = getUiEvent();
            UIEventMessageType uIEventType = uiEvent.getUIEventType();
            switch (uIEventType) {
                case AUTH_NOTIFICATIONS_COMPLETE:
                    handleSessionCompleted(getUser(), ((UiEventMessage) uiEvent).getError());
                    break;
            }
            super.handleIncomingEvents(uiEvent);
        }
    }

    @Override
    public void handleLoginFailed() {
        presentStandardLoginDialog();
    }

    @Override
    public void handleLoginFailedWithGeneralSetupError() {
        // The alert parameters come from the standard login provider for the FAILED status.
        getPresentationLayer().presentGeneralSetupError(getStandardLoginProvider().getAlertParameters(StandardLoginStatus.FAILED));
    }

    public void handleNotificationsRequired() {
        UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_NOTIFICATIONS_REQUIRED);
    }

    @Override
    public void loginResponseHandlerNotificationsRequired(String countryCode) {
        updateMembersService(countryCode, this::invokeNotificationsRequiredHandler);
    }

    @Override
    public void loginResponseHandlerUserCompleted(String countryCode, String responseValue) {
        updateMembersService(countryCode, new CompletionHandlerAdapter(this, 1));
    }

    @Subscribe
    public void onEventMessage(UiEventMessage uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }

    public void performConfiguredLoginType(AuthenticationManager membersServiceManager) {
        // Priority is fingerprint, then passcode, then keep-me-logged-in, then standard login, and
        // each option needs both the local setting and the server's permission. For example,
        // fingerprint enabled but not allowed, with passcode enabled and allowed, posts
        // PASSCODE_PERFORM.
        if (getUserAuthenticationData().fingerprintIsEnabled() && membersServiceManager.isFingerprintAuthenticationAllowed()) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.FINGERPRINT_PERFORM);
        } else if (getUserAuthenticationData().passcodeIsEnabled() && membersServiceManager.isPasscodeAuthenticationAllowed()) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.PASSCODE_PERFORM);
        } else if (getUserAuthenticationData().isKeepMeLoggedInEnabled() && membersServiceManager.isKeepMeLoggedInAuthenticationAllowed()) {
            getKeepMeLoggedInProvider().executeKeepMeLoggedInReAuthenticationRequest();
        } else {
            getStandardLoginProvider().presentStandardLogin();
        }
    }

    @Override
    public void presentAvailableLogin(AuthenticationManager membersServiceManager) {
        // Validity is checked on the stored members service manager, while the permission checks
        // use the argument; invokePresentAvailableLogin passes the stored one, so both match on
        // that path.
        if (getMembersServiceManager().isValid()) {
            performConfiguredLoginType(membersServiceManager);
        } else {
            requestAuthenticationMethods(false, new CompletionHandlerAdapter(this, 2));
        }
    }

    @Override
    public void presentPostLoginView(CompletionListener completionListener) {
        // At most one setup is offered, fingerprint first; with neither on offer, the listener
        // completes at once.
        if (AppDepComponent.componentDep.getFingerprintProvider().shouldOfferFingerprintLogin()) {
            AppDepComponent.componentDep.getFingerprintProvider().offerFingerprintSetup(createSetupCompletion(completionListener));
        } else if (AppDepComponent.componentDep.getPasscodeProvider().shouldOfferPasscodeLogin()) {
            AppDepComponent.componentDep.getPasscodeSetupProvider().offerPasscodeSetup(createSetupCompletion(completionListener));
        } else if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    @Override
    public void presentStandardLoginDialog() {
        getPresentationLayer().presentStandardLoginDialog();
    }

    @Override
    public void requestAuthenticationMethods(boolean showLoadingAlert, CompletionListener completionListener) {
        if (showLoadingAlert) {
            // The loading text is looked up in the strings provider under "General" and "Loading",
            // with StringResourceIds.loading also passed.
            getPresentationLayer().presentLoadingAlert(AppDepComponent.componentDep.getStringsProvider().getString("General", "Loading", StringResourceIds.loading));
        }
        // Uses the country code from the external app configuration, not the one stored in the
        // members service manager that finishWithLoginError uses.
        getMembersServiceManager().updateAuthenticationMethods(getExternalAppConfiguration().getCountryCode(), asyncOperation -> invokeAuthMethodsLoaded(completionListener, asyncOperation));
    }

    public void setDelegate(LoginDelegate loginDelegate) {
        this.delegate = loginDelegate;
    }

    @Override
    public void setupForFingerprintLogin() {
        // Clearing the delegate makes fingerprint results arrive as FINGERPRINT_* UI events.
        this.delegate = null;
        this.authMethod = AuthenticationConstants.AuthMethods.Fingerprint;
    }

    @Override
    public void setupForPasscodeLogin() {
        // Clearing the delegate makes passcode results arrive as PASSCODE_* UI events.
        this.delegate = null;
        this.authMethod = AuthenticationConstants.AuthMethods.Pin;
    }

    @Override
    public void setupForStandardLogin() {
        // The standard login provider must implement LoginDelegate, or this cast throws
        // ClassCastException; authMethod keeps its previous value.
        this.delegate = (LoginDelegate) getManagementInterface().getStandardLoginProvider();
    }

    @Override
    public void updateAuthenticationStatus(SessionRequestManager.SessionCompletionCallback operationCallback, LoggedInStatusListener loggedInStatusListener, ComponentCallback componentCallback) {
        // The redirection path runs only when the app supports domain redirection and the
        // component asks for it. HttpUrl.get throws IllegalArgumentException for a malformed URL,
        // and that happens before the cookie sync.
        if (getExternalAppConfiguration().supportsDomainRedirection() && componentCallback.shouldCheckRedirection()) {
            HttpUrl redirectUrl = HttpUrl.get(componentCallback.potentialRedirectionUrl());
            getUserAuthenticationData().syncPSTKCookie(getExternalAppConfiguration().getPerformantDomain(),
                    redirectUrl);
            doRedirectionCheck(new ChainedCompletionCallback(this, operationCallback, loggedInStatusListener, 1));
        } else {
            // Without redirection, the session result goes to an adapter that is bound to both the
            // caller's callback and the caller's listener.
            getSessionRequestManager().executeSessionRequest(false, new ArgumentBoundCallback(this, operationCallback, loggedInStatusListener, 0));
        }
    }

    public void updateMembersService(String countryCode, CompletionListener completionListener) {
        // The update is started, and completionListener, which must be non-null, runs straight
        // after without waiting for the update to finish.
        getMembersServiceManager().updateAuthenticationMethods(countryCode, new CompletionHandlerAdapter(this, 0));
        completionListener.onComplete();
    }

    /**
     * Told when a status update finds the user logged in; the shown code only ever passes true.
     */
    public interface LoggedInStatusListener {
        void loggedInStatus(boolean loggedIn);
    }
}

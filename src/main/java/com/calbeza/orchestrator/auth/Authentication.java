package com.calbeza.orchestrator.auth;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.autherror.AuthError2;
import app.callbacks.AnalyticsTracker;
import app.callbacks.AuthFacade;
import app.callbacks.EventsProvider;
import app.callbacks.WebHost;

import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage;
import com.calbeza.component.interfaces.ComponentCallback;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.BuildConfig2;
import com.calbeza.orchestrator.auth.managers.AnalyticsFacade;
import com.calbeza.orchestrator.auth.managers.AuthenticationManager;
import com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract;
import com.calbeza.orchestrator.auth.managers.AuthenticationManagerImpl;
import com.calbeza.orchestrator.auth.managers.AuthenticationMethodsManager;
import com.calbeza.orchestrator.auth.managers.DefaultLoginRequestExecutor;
import com.calbeza.orchestrator.auth.managers.LoginController;
import com.calbeza.orchestrator.auth.managers.LoginManager;
import com.calbeza.orchestrator.auth.managers.LoginRequestExecutor;
import com.calbeza.orchestrator.auth.managers.LogoutController;
import com.calbeza.orchestrator.auth.managers.LogoutManager;
import com.calbeza.orchestrator.auth.managers.SessionExpiryTimer;
import com.calbeza.orchestrator.auth.managers.SessionExpiryTimerControl;
import com.calbeza.orchestrator.auth.managers.SessionLimitTimer;
import com.calbeza.orchestrator.auth.managers.SessionLimitTimerControl;
import com.calbeza.orchestrator.auth.managers.SessionRequestHandler;
import com.calbeza.orchestrator.auth.managers.SessionRequestManager;
import com.calbeza.orchestrator.auth.notifications.AuthNotificationsManager;
import com.calbeza.orchestrator.auth.loading.LoadingProvider;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDelegate;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginProvider;
import com.calbeza.orchestrator.auth.providers.AuthStateProvider;
import com.calbeza.orchestrator.auth.providers.DefaultAuthStateProvider;
import com.calbeza.orchestrator.auth.providers.PersistentEventIdProvider;
import com.calbeza.orchestrator.auth.user.UserAuthenticationData;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.enums.LogoutType;
import com.calbeza.orchestrator.logging.Logger;

import keepmeloggedin.DefaultKeepMeLoggedInProvider;
import keepmeloggedin.KeepMeLoggedInProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Authentication Module (aka 'Members') handles:
 * - Resuming and starting Member sessions,
 * - Authenticating a user via username/password, passcode and fingerprint,
 * - Keep-me-logged-in, passcode and fingerprint preferences,
 * - Authentication network communication between the app and Members API.
 */
public final class Authentication {

    /**
     * Created lazily by getDep; one instance serves the whole process.
     */
    private static Authentication authentication;
    /**
     * Static and atomic, so the flag is shared by all callers and readable from any thread without
     * extra locking.
     */
    private static final AtomicBoolean debugMode = new AtomicBoolean(false);

    private Application application;
    /**
     * Guards only the initialised flag; the other fields are assigned without locking.
     */
    private final Object initialisationLock = new Object();
    private boolean initialised;
    WebHost configuration;
    AuthenticationManagerContract externalCallbacksManager;
    AuthenticationManager membersServiceManager;
    boolean loggedInStatus;
    AuthenticationView authenticationNotificationsExternal;

    private AuthNotificationsManager notificationsProvider;
    KeepMeLoggedInProvider keepMeLoggedInProvider;
    private StandardLoginDelegate standardLoginProvider;
    SessionRequestHandler sessionRequestManager;
    SessionExpiryTimerControl sessionExpiryManager;
    SessionLimitTimerControl sessionLimitManager;
    private AuthDialogPresenter presentationLayer;
    private LoadingProvider loadingProvider;

    private EventsProvider constantsProvider;
    private AuthStateProvider userObjectProvider;
    LoginRequestExecutor networkManager;
    LoginController loginManager;
    LogoutController logoutManager;

    /**
     * Built before integration and init run. Managers get this facade and read fields back through
     * it on each call, so they see values assigned later, including injected ones.
     */
    private AuthFacade authenticationManagementInterface = new AuthManagementInterface(this);

    /**
     * Synchronised so that concurrent first calls cannot create two instances.
     */
    public static synchronized Authentication getDep() {

        if (authentication == null) {
            authentication = new Authentication();
        }

        return authentication;
    }

    /**
     * Invoked from application
     * Initialise the authentication dependency.
     *
     * @param externalAppConfiguration contains links to members content which are provided by the external app
     * @param authenticationNotifications    object used by the library to notify external app of events (kick-out, login, etc.)
     * @param analyticsManager         analytics manager
     * @return Authentication instance
     */
    public Authentication init(WebHost externalAppConfiguration, AuthenticationView authenticationNotifications, AnalyticsTracker analyticsManager) {

        // integration must have run first: isAuthenticated below reads the state provider that
        // integration creates.
        this.configuration = externalAppConfiguration;
        authenticationNotificationsExternal = authenticationNotifications;
        AnalyticsFacade.get().setAnalyticsManager(analyticsManager);
        
        // The request executor is built first because the methods manager is initialised with it.
        networkManager = new DefaultLoginRequestExecutor().init(externalAppConfiguration);
        membersServiceManager = new AuthenticationMethodsManager(authenticationManagementInterface).init(networkManager);
        logoutManager = new LogoutManager(authenticationManagementInterface);
        sessionLimitManager = new SessionLimitTimer(authenticationManagementInterface);
        externalCallbacksManager = new AuthenticationManagerImpl(authenticationManagementInterface);

        // Without session-kick support the expiry manager is null, and getSessionExpiryManager
        // then returns null.
        if (externalAppConfiguration.supportsSessionKick()) {
            sessionExpiryManager = new SessionExpiryTimer(authenticationManagementInterface);

        } else {
            sessionExpiryManager = null;
        }

        sessionRequestManager = new SessionRequestManager(authenticationManagementInterface);
        notificationsProvider = new AuthNotificationsManager(authenticationManagementInterface);
        loginManager = new LoginManager(authenticationManagementInterface);
        keepMeLoggedInProvider = new DefaultKeepMeLoggedInProvider(authenticationManagementInterface);
        standardLoginProvider = new StandardLoginProvider(authenticationManagementInterface);
        loadingProvider = new LoadingProvider(authenticationManagementInterface);

        if (externalAppConfiguration.getShouldRequestAuthMethods()) {
            // This runs before setInitialised, so code it triggers synchronously still sees the
            // module as not initialised.
            loginManager.requestAuthenticationMethods(false, null);
        }

        // This only ever sets the status to true; a false result keeps the previous value.
        if (isAuthenticated()) {
            loggedInStatus = true;
        }

        // This is set last, so isInitialised stays false until every manager above exists.
        setInitialised();

        return this;
    }

    /**
     * Injects the required Authentication manager dependencies.
     */
    public void injectManagers(DefaultLoginRequestExecutor networkManger,
                               AuthenticationManager authenticationService,
                               LogoutController logoutController,
                               AuthStateProvider authenticationStateProvider,
                               LoginController loginController,
                               KeepMeLoggedInProvider keepMeLoggedInProvider) {
        // Replaces only these managers. The session, notification and loading managers built by
        // init stay in place, and the initialised flag is not changed.
        this.networkManager = networkManger;
        this.membersServiceManager = authenticationService;
        this.logoutManager = logoutController;
        this.userObjectProvider = authenticationStateProvider;
        this.loginManager = loginController;
        this.keepMeLoggedInProvider = keepMeLoggedInProvider;
    }

    /**
     * Requests a session update through the login manager to resume or start a members session.
     *
     * @param callback session completion callback
     */
    public void updateAuthenticationStatus(final SessionRequestManager.SessionCompletionCallback callback) {
        // Passes an anonymous ComponentCallback that overrides nothing.
        updateAuthenticationStatus(callback, new ComponentCallback() {
        });
    }

    public void updateAuthenticationStatus(final SessionRequestManager.SessionCompletionCallback callback, final ComponentCallback componentCallback) {
        // When not initialised, the callback gets a library-not-initialised error; a null callback
        // means the request is dropped without notice.
        if (isInitialised() && loginManager != null) {

            // The login manager reports the result back through updateLoggedInStatus, which keeps
            // loggedInStatus in step.
            loginManager.updateAuthenticationStatus(callback, this::updateLoggedInStatus, componentCallback);

        } else if (callback != null) {
            callback.onComplete(null, AuthError2.libraryNotInitialised());
        }
    }

    /**
     * Get Application instance
     *
     * @return application instance
     */
    public Application getApplication() {

        return application;
    }

    /**
     * Get user authentication data object from UserSession
     *
     * @return user authentication data
     */
    private UserAuthenticationData getUserAuthenticationData() {

        // Depends on the state provider created in integration.
        return userObjectProvider.getUser().getUserAuthenticationData();
    }

    /**
     * Provides debug mode status, false by default
     *
     * @return boolean value to indicate whether debug was set
     */
    public static boolean isDebugModeEnabled() {

        return debugMode.get();
    }

    /**
     * Check whether the application is in foreground
     *
     * @return boolean to indicate foreground state
     */
    private boolean isForeground() {

        // The presentation layer is created in integration, so this needs integration to have run.
        return getPresentationLayer().isAppInForeground();
    }

    /**
     * Executes post modals logic
     */
    private void completePostModals() {

        externalCallbacksManager.authenticationDidFinishLogic();
    }

    /**
     * Sets the new login status to loggedInStatus
     *
     * @param loggedIn logged in status to set
     */
    private void updateLoggedInStatus(boolean loggedIn) {

        loggedInStatus = loggedIn;
    }

    /**
     * Sets the debug flag to control debug mode.
     *
     * @param debugModeEnabled control flag, true when debug mode is true.
     */
    public static void setDebugModeEnabled(boolean debugModeEnabled) {

        debugMode.set(debugModeEnabled);
    }

    /**
     * Set the 'ready to use' flag.
     */
    private void setInitialised() {
        synchronized (initialisationLock) {
            initialised = true;
        }
    }


    // *************************** Activity Lifecycle ***************************


    /**
     * Invoked from application
     * In an activity on method 'onCreate()' callback to pass the fragment manager to Authentication module.
     */
    public void activityLifecycleOnCreate(final FragmentManager fragmentManager, Bundle savedInstanceState) {
        // All lifecycle forwards use the presentation layer from integration and must not be
        // called before it.
        presentationLayer.onActivityCreated(fragmentManager, savedInstanceState);
    }

    /**
     * Invoked from application
     * In an activity on method 'onStop()' callback to notify the Authentication module.
     */
    public void activityLifecycleOnStop() {
        presentationLayer.onActivityStopped();
    }

    /**
     * Invoked from application
     * In an activity on method 'onDestroy()' callback to notify the Authentication module.
     */
    public void activityLifecycleOnDestroy() {
        presentationLayer.onActivityDestroyed();
    }

    /**
     * Invoked from application
     * In an activity on method 'onStart()' callback to pass the activity context to Authentication module.
     */
    public void activityLifecycleOnStart(Context activityContext) {
        presentationLayer.onActivityStarted(activityContext);
    }

    /**
     * Invoked from application
     * In an activity on method 'onSaveInstanceState()' callback to pass the state to Authentication module.
     */
    public void activityLifecycleOnSaveInstanceState(Bundle outState) {
        presentationLayer.onSaveInstanceState(outState);
    }

    /**
     * Invoked from application
     * In an activity on method 'onResume()' callback to pass the activity context and fragment manager to Authentication module.
     */
    public void activityLifecycleOnResume(final Context activityContext, final FragmentManager fragmentManager) {
        presentationLayer.onActivityResumed(activityContext, fragmentManager);
    }

    /**
     * Invoked from application
     * In an activity on method 'onPause()' callback to notify the Authentication module.
     */
    public void activityLifecycleOnPause() {
        presentationLayer.onActivityPaused();
    }


    // *************************** Public Interface ***************************


    /**
     * Sets the 'AuthenticationDelegate' delegate and presents the available login.
     * Fails with a library-not-initialised error when the module is not initialised,
     * the app is not in foreground or no members service manager is set.
     *
     * @param delegate object by launcher, provides callbacks to invoking Class.
     */
    public void authenticate(AuthenticationListener delegate) {
        // Checks are evaluated in order, so isForeground is not reached when the module is
        // uninitialised. The delegate is stored before the external trigger notification and
        // before the login screen is shown.
        if (isInitialised() && isForeground() && membersServiceManager != null) {
            externalCallbacksManager.setAuthenticationDelegate(delegate);
            authenticationManagementInterface.onAuthenticateTriggered();
            loginManager.presentAvailableLogin(membersServiceManager);
        } else {
            // The delegate must be non-null here, since the failure is reported directly to it.
            delegate.authenticationDidFail(AuthError2.libraryNotInitialised());
        }
    }

    /**
     * Remove the AuthCookies created during the login process
     */
    public void clearCookies() {

        // Unlike the allowed checks, the preference and cookie accessors do not check
        // initialisation. They only need the state provider from integration.
        getUserAuthenticationData().removeAllAuthCookies();
    }

    /**
     * Check whether fingerprint authentication is supported
     *
     * @return boolean value whether fingerprint option is supported
     */
    public boolean fingerprintAuthAllowed() {

        // The short-circuit avoids touching the members service manager before init assigns it.
        return isInitialised() && membersServiceManager.isFingerprintAuthenticationAllowed();
    }

    /**
     * Check whether fingerprint preference is set
     *
     * @return boolean value whether fingerprint is user's preferred approach to login
     */
    public boolean fingerprintAuthenticationIsPreferred() {

        return getUserAuthenticationData().userPrefersTouch();
    }

    /**
     * Returns the finger-print association status.
     *
     * @return true if user associates finger-print on this device.
     */
    public boolean fingerprintIsEnabled() {

        return getUserAuthenticationData().fingerprintIsEnabled();
    }

    /**
     * Gets the application context from Application
     *
     * @return application context
     */
    public Context getApplicationContext() {

        // application is null until integration runs.
        return application.getApplicationContext();
    }

    /**
     * @return a fully qualified name of the application {@link BuildConfig2} class
     */
    public String getBuildConfig() {

        return BuildConfig2.class.getCanonicalName();
    }

    /**
     * Obtains keep me logged in methods provider
     *
     * @return keep me logged in methods provider
     */
    public KeepMeLoggedInProvider getKeepMeLoggedInProvider() {

        return keepMeLoggedInProvider;
    }

    /**
     * Access method to the  'Authentication' and 'Members' module.
     *
     * @return access interface  to the  Authentication module.
     */
    public AuthFacade getManagementInterface() {

        return authenticationManagementInterface;
    }

    /**
     * Obtains loading provider
     *
     * @return loading provider
     */
    public LoadingProvider getLoadingProvider() {

        return loadingProvider;
    }

    /**
     * Gets information regarding external app configuration.
     *
     * @return external app configuration.
     */
    public WebHost getExternalAppConfiguration() {

        return configuration;
    }

    /**
     * Obtains notifications provider
     *
     * @return notifications provider
     */
    public AuthNotificationsManager getNotificationsProvider() {

        return notificationsProvider;
    }

    /**
     * Get presentation layer
     *
     * @return presentation layer object
     */
    public AuthDialogPresenter getPresentationLayer() {

        return presentationLayer;
    }

    /**
     * Obtains standard login provider
     *
     * @return standard login  provider
     */
    public StandardLoginDelegate getStandardLoginProvider() {

        return standardLoginProvider;
    }

    /**
     * Get user
     *
     * @return user session object
     */
    public UserSession getUser() {

        return userObjectProvider.getUser();
    }

    /**
     * @return UserObjectProvider
     */
    public AuthStateProvider getUserObjectProvider() {

        return userObjectProvider;
    }

    /**
     * Invoked from Application Callbacks
     * As early as possible, the application must setup the appContext by calling this method passing
     * in the application Context
     *
     * @param application Application instance
     */
    public void integration(@NonNull Application application) {

        // application must be assigned first because the next line reads the application context.
        // Calling this again replaces the presentation layer and state provider, and drops their
        // state.
        this.application = application;
        constantsProvider = new PersistentEventIdProvider(getApplicationContext());
        presentationLayer = new AuthDialogPresenter();
        userObjectProvider = new DefaultAuthStateProvider();
    }

    /**
     * Check is user is authenticated.
     *
     * @return Authenticated state.
     */
    public boolean isAuthenticated() {

        return userObjectProvider.isAuthenticated();
    }

    /**
     * Check whether is currently in the progress of additional authentication.
     *
     * @return true if additional authentication is in progress.
     */
    public boolean isInProgressOfAdditionalAuthentication() {

        return notificationsProvider.isInProgress();
    }

    /**
     * Check Authentication initialization state
     *
     * @return true if initialised
     */
    public boolean isInitialised() {

        synchronized (initialisationLock) {
            return initialised;
        }
    }

    /**
     * Returns the keep-me-logged-in status.
     *
     * @return true if user prefers to stay logged in.
     */
    public boolean keepMeLoggedInIsEnabled() {

        return getUserAuthenticationData().isKeepMeLoggedInEnabled();
    }

    /**
     * Log out user
     */
    public void logout() {

        // Both standard logout paths use LogoutType.STANDARD; only logoutForUnauthenticated passes
        // UNAUTHENTICATED.
        logoutManager.logout(LogoutType.STANDARD);
    }

    /**
     * Log out the user and post the reality check logged out event
     */
    public void logoutForRealityCheck(int reason) {

        logoutManager.logout(LogoutType.STANDARD);
        // Posted after logout has been requested, so listeners see the reality-check event after
        // logout starts.
        RealityCheckEventMessage.Companion.invoke(UIEventMessageType.REALITY_CHECK_LOGGED_OUT, reason);
    }

    /**
     * Log out the user as unauthenticated
     */
    public void logoutForUnauthenticated() {

        logoutManager.logout(LogoutType.UNAUTHENTICATED);
    }

    /**
     * Check whether passcode authentication is supported
     *
     * @return boolean value whether passcode option is supported
     */
    public boolean passcodeAuthAllowed() {

        return isInitialised() && membersServiceManager.isPasscodeAuthenticationAllowed();
    }

    /**
     * @return whether the members service allows keep-me-logged-in
     */
    public boolean keepMeLoggedInAuthAllowed() {

        return isInitialised() && membersServiceManager.isKeepMeLoggedInAuthenticationAllowed();
    }

    /**
     * Check whether passcode preference is set
     *
     * @return boolean value whether passcode is user's preferred approach to login
     */
    public boolean passcodeAuthenticationIsPreferred() {

        return getUserAuthenticationData().userPrefersPin();
    }

    /**
     * Returns the passcode association status.
     *
     * @return true if user associates passcode on this device.
     */
    public boolean passcodeIsEnabled() {

        return getUserAuthenticationData().passcodeIsEnabled();
    }

    public void presentPostLoginView(CompletionListener listener) {
        loginManager.presentPostLoginView(listener);
    }

    public void presentPostModals() {

        // Completion of the post-modal logic waits until the post-login view reports completion.
        presentPostLoginView(() -> completePostModals());
    }

    /**
     * Reset the user authentication data
     */
    public void resetAuthenticationData() {

        getUserAuthenticationData().resetAuthenticationData();
    }

    /**
     * Set logger
     *
     * @param logger logger instance
     */
    public void setLogger(Logger logger) {

        // Sets the static logger, which affects every Log call in the process.
        Log.setLogger(logger);
    }
}

/*
 * Connects the app to the Authentication singleton. It starts logins, session-status requests and
 * logouts there, and turns the callbacks that come back into UI event messages, dialogs, analytics
 * calls and preference updates. A login started through authenticate stores a per-call listener in
 * providerInterface and hands the shared authenticationDelegate to Authentication. That delegate
 * updates app-wide state and forwards results to providerInterface; once the post-login dialog
 * path ends, it reports completion through postModalCompletion. Session requests go through
 * executeSessionRequest and handleSessionRequestResult, which retry after pipeline
 * reinitialisation and can fall back to a full login. Two progress flags post a status update
 * whenever either one changes, and a persisted reset flag carries a forced logout across an app
 * restart.
 */
package com.calbeza.orchestrator.providers;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.autherror.AuthError2;
import app.callbacks.EventParcelable;
import app.listeners.LogoutListenerRegistry;
import app.listeners.LoggingOutListener;
import app.offers.OffersWebViewFragment;
import app.timer.ParcelableListener;
import app.uievents.NetPositionProvider2;
import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.appsflyer.AppsFlyerEvents;
import com.calbeza.component.components.casinonj.LimitReachedDialogFragment;
import com.calbeza.component.components.casinonj.PostLogoutDialogModel;
import com.calbeza.component.components.inactivity_dialog.InactivityMessage;
import com.calbeza.component.components.members_menu.TypedEventMessage;
import com.calbeza.component.components.reality_check_dialog.RealityCheckEventMessage;
import com.calbeza.component.components.slots.SlotsSessionView;
import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.interfaces.AuthSessionRefreshCallback;
import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.ComponentCallback;
import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.component.interfaces.PresentationListener;
import com.calbeza.component.providers.DialogPriorities;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.uiEvents.BundleUIEventMessage;
import com.calbeza.component.uiEvents.DialogUIEventMessage;
import com.calbeza.component.uiEvents.SystemUIVisibilityMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.PresentationLayer;
import com.calbeza.orchestrator.StringResourceIds;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.AuthenticationConstants;
import com.calbeza.orchestrator.auth.AuthenticationListenerAdapter;
import com.calbeza.orchestrator.auth.AuthenticationView;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.orchestrator.auth.managers.SessionRequestManager;
import com.calbeza.orchestrator.auth.notifications.NotificationsType;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.error.ErrorHandler;
import com.calbeza.orchestrator.interfaces.AuthenticationListener;
import com.calbeza.orchestrator.interfaces.AuthenticationManager;
import com.calbeza.orchestrator.pipeline.PipelineCallback;
import com.calbeza.orchestrator.uiEvents.StringUIEventMessage;
import events.TypedUiEventMessage;
import loggedin.LoggedInDialog;

import java.util.HashMap;
import java.util.Map;

public final class AuthSessionProvider implements AuthenticationManager, AuthenticationView {

    /**
     * Preference key for a boolean that setShouldResetUser writes, getShouldResetUser reads and
     * clearShouldResetUser removes. Because it is persisted in client constant prefs, it survives
     * the restart that checkInconsistentProcess triggers.
     */
    private static final String SHOULD_RESET_USER = "SHOULD_RESET_USER";

    /**
     * Listener for the login most recently started by authenticate. Every authenticate call
     * replaces it, so only the latest caller's wrapper receives the results that
     * authenticationDelegate forwards.
     */
    private AuthenticationListener providerInterface;
    /**
     * Set by sessionRequestStarted and cleared by sessionRequestFinished. isAuthSessionInProgress
     * reports the OR of this flag and the login flag below.
     */
    private boolean isSessionInProgress;
    /**
     * Set when authenticate starts and cleared by any providerInterface result, whether finish,
     * finish-login or failure.
     */
    private boolean isAuthSessionInProgress;
    /**
     * Stored by loadNotificationsUrl and run by onNotificationWebViewComplete. Only the most
     * recently stored listener is held.
     */
    private CompletionListener completion;
    /**
     * Stored by loadMembersPage and run by onMembersPageComplete. A later call overwrites an
     * earlier one that has not yet run.
     */
    private CompletionListener completionMembersPage;
    /**
     * Overwritten on every authenticate call and read by presentPostLoginDialog to choose which
     * dialog, if any, to show.
     */
    private Boolean showPostLoginModals = true;
    /**
     * Created in authenticationDidFinish and set back to null by finishPostModalCompletion. As a
     * result, repeated calls to onPostLoginModalsDismissed report a finished login only once.
     */
    private CompletionListener postModalCompletion;
    /**
     * Starts as true; this class only stores the value from setLogoutViaUserAction and returns it.
     */
    private boolean isLogoutViaUserAction = true;
    /**
     * Keeps the wrapper built at registration, so unregistering posts the same bundle that was
     * registered. Lookup uses EventParcelable equality.
     */
    private final Map<EventParcelable, ParcelableListener> mapBackKeyListeners = new HashMap<>();

    /**
     * Holds LoggingOutListeners; willLogout runs the logout flow through this registry.
     */
    private LogoutListenerRegistry loggingOutObserver = new LogoutListenerRegistry();

    /**
     * Used when authenticate receives no delegate. Each callback clears the login progress flag.
     * On failure, the error is also passed to ErrorHandler as an ErrorDictionary built from its
     * domain, code and description.
     */
    private final AuthenticationListener defaultProviderInterface = new AuthenticationListener() {
        @Override
        public void authenticationProviderDidFinishLogin(final UserSession userSession, final CompletionListener completion) {
            setAuthSessionProgress(false);
            completion.onComplete();
        }

        @Override
        public void authenticationProviderDidFinish(UserSession userSession) {
            setAuthSessionProgress(false);
        }

        @Override
        public void authenticationProviderDidFail(AuthError2 authError) {
            setAuthSessionProgress(false);
            ErrorHandler.Companion.handleError(new ErrorDictionary(authError.getErrorDomain(), authError.getErrorCode(), authError.getErrorDescription()));
        }
    };

    /**
     * The single listener handed to Authentication for every login that authenticate starts. It
     * does the app-wide work and then forwards to whatever providerInterface holds at that moment.
     */
    private com.calbeza.orchestrator.auth.AuthenticationListener authenticationDelegate = new com.calbeza.orchestrator.auth.AuthenticationListener() {
        @Override
        public void authenticationDidFinishLogin(final UserSession auth, final CompletionListener completion) {
            // Country code, analytics customer ID, balance preference, AppsFlyer login event,
            // event cache and offers web view are all updated before the result is forwarded.
            AppDep.getDep().getClientConstantsProvider().setCountryCode(auth.getCountryCode());

            AppDep.getDep().getAnalyticsHandler().setCustomerID(auth.getCustomerID());
            AppDep.getDep().getClientConstantsProvider().resetMembersShowBalancePreference();
            AppDep.getDep().getAppsFlyerProvider().logEvent(AppsFlyerEvents.LOGIN);
            AppDep.getDep().getEventCache().clearAllEvents();
            OffersWebViewFragment.Companion.invalidateWebView();

            // When no listener is stored, the completion still runs, so the login flow does not
            // stall at this point.
            if (providerInterface != null) {
                providerInterface.authenticationProviderDidFinishLogin(auth, completion);
            } else {
                completion.onComplete();
            }

            // Runs after forwarding, whichever branch was taken.
            checkConfigurationSwitch();
        }

        @Override
        public void authenticationDidFinish(UserSession auth) {
            AppDep.getDep().getEventCache().postSpecificEvents(null, new UIEventMessageType[]{UIEventMessageType.FEATURES_ENABLED_LIST_API});
            // Created before branching so that both paths end in finishPostModalCompletion: the
            // dialog path through onPostLoginModalsDismissed, and the other path directly.
            instantiatePostModalCompletion(auth);
            // Example: a finished login with a null session, or one the profile provider reports
            // as not authenticated, skips all dialogs and notifies providerInterface at once.
            if (auth != null && isAuthenticated()) {
                presentPostLoginDialog();
            } else {
                postModalCompletion.onComplete();
            }
        }

        @Override
        public void authenticationDidFail(AuthError2 authError) {
            // With no stored listener, the failure goes nowhere from here.
            if (providerInterface != null) {
                providerInterface.authenticationProviderDidFail(authError);
            }
        }

        @Override
        public void authenticationTappedJoin() {
            TypedEventMessage.Companion.invoke(UIEventMessageType.MEMBERS_SHOW_JOIN);
        }

        @Override
        public void authenticationTappedLostLogin() {
            TypedEventMessage.Companion.invoke(UIEventMessageType.MEMBERS_SHOW_LOST_LOGIN);
        }
    };

    /**
     * Debug mode is set before integration with the application, and the logger is attached after
     * it, all on Authentication.getDep().
     */
    public AuthSessionProvider(final Application application) {
        Authentication.setDebugModeEnabled(AppDep.getDep().isDebug());
        Authentication.getDep().integration(application);
        Authentication.getDep().setLogger(AppDep.getDep().logger);
    }

    /**
     * Acts only for single-account US configurations. It runs after each finished login, including
     * reality-check logins and logins with a wrapped delegate.
     */
    private void checkConfigurationSwitch() {
        if (AppDep.getDep().getClientConstantsProvider().supportsSingleAccountUS()) {
            AppDep.getDep().getSwitchStateProvider().requestPermissions();
        }
    }

    private void checkForBingoRoomsPoller() {
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.PragmaticBingo)) {
            if (AppDep.getDep().getRoomsProvider() != null) {
                AppDep.getDep().getRoomsProvider().setRoomsPollerEnabled(true);
            }
        }
    }

    private NetPositionProvider2 getNetPositionProvider() {
        return AppDepComponent.componentDep.getNetPositionProvider();
    }

    /**
     * Runs from activityOnCreate. When the lifecycle provider reports an inconsistent process, the
     * reset flag may be persisted first, and then the app restarts with its pending deep link
     * saved.
     */
    private void checkInconsistentProcess() {
        if (!AppDep.getDep().getActivityLifeCycleInfoProvider().checkConsistentProcess()) {
            checkShouldResetUser();
            restartApp();
        }
    }

    /**
     * Sets the flag only when ForceCloseLogout is enabled and the user holds a 04 session cookie.
     * validateSessionDataCallback later finds the flag and logs out.
     */
    private void checkShouldResetUser() {
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.ForceCloseLogout)
                && has04SessionCookie()) {
            setShouldResetUser();
        }
    }

    private void clearShouldResetUser() {
        AppDep.getDep().getClientConstantsPrefs().removeClientConstant(SHOULD_RESET_USER);
    }

    /**
     * Called by the two progress setters when a value changes, and unconditionally by loggedOut.
     */
    private void dispatchStatusUpdate() {
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTHENTICATION_STATUS_UPDATED);
    }

    private SlotsSessionView getActiveSessionProvider() {
        return AppDepComponent.componentDep.getSlotsActiveSessionProvider();
    }

    /**
     * A missing key reads as false.
     */
    private boolean getShouldResetUser() {
        return AppDep.getDep().getClientConstantsPrefs().loadBoolean(SHOULD_RESET_USER, false);
    }

    private UserSession getUser() {
        return Authentication.getDep().getUser();
    }

    /**
     * Captures this login's session, so the eventual dismissal reports that session rather than
     * whatever getUser returns later.
     */
    private void instantiatePostModalCompletion(UserSession auth) {
        postModalCompletion = () -> finishPostModalCompletion(auth);
    }

    private boolean isGamingSessionEnabled() {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession);
    }

    private boolean isInProgressOfAdditionalAuthentication() {
        return Authentication.getDep().isInProgressOfAdditionalAuthentication();
    }

    private boolean isNetPositionEnabled() {
        return AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.NetPositionHeader);
    }

    /**
     * The authenticated argument is ignored, so the listener runs whether or not a new login
     * happened. Example: an already valid session yields false, and completion.onComplete still
     * runs.
     */
    public static void completeAuthenticationRequest(final CompletionListener completion, final boolean authenticated) {
        completion.onComplete();
    }

    /**
     * Adapts a plain CompletionListener to a SessionCallback so both overloads share one path.
     */
    private void authenticateThroughSessionRequest(final CompletionListener completion, final boolean showPostLoginModals) {
        final SessionCallback callbackOnAuthenticated = didAuthenticate -> completeAuthenticationRequest(completion, didAuthenticate);
        authenticateThroughSessionRequest(callbackOnAuthenticated, showPostLoginModals);
    }

    /**
     * Checks the session first and starts a login only when it is not already authenticated. The
     * login's results reach sessionListener through providerInterface, because authenticate wraps
     * it.
     */
    private void authenticateThroughSessionRequest(final SessionCallback callbackOnAuthenticated, final boolean showPostLoginModals) {
        final AuthenticationListener sessionListener = new AuthenticationListener() {
            // Reports true only when the finished login left the user authenticated; a finished
            // but unauthenticated login calls nothing.
            @Override
            public void authenticationProviderDidFinish(final UserSession userSession) {
                if (isAuthenticated()) {
                    if (callbackOnAuthenticated != null) {
                        callbackOnAuthenticated.onComplete(true);
                    }
                }
            }

            @Override
            public void authenticationProviderDidFinishLogin(final UserSession userSession, final CompletionListener completion) {
                AppDep.getDep().getAnalyticsHandler().setCustomerID(userSession.getCustomerID());
                completion.onComplete();
            }

            // On failure the SessionCallback is never called; only ErrorHandler receives the
            // error.
            @Override
            public void authenticationProviderDidFail(AuthError2 error) {
                ErrorHandler.Companion.handleError(new ErrorDictionary(error.getErrorDomain(), error.getErrorCode(), error.getErrorDescription()));
            }
        };

        executeSessionRequest((userSession, error) -> authenticateIfSessionInvalid(callbackOnAuthenticated, sessionListener, showPostLoginModals, userSession, error), new ComponentCallback() {});
    }

    /**
     * Re-issues the request with the same callbacks; handleSessionRequestResult uses it once
     * pipeline reinitialisation completes.
     */
    private void retryExecuteSessionRequest(final SessionRequestManager.SessionCompletionCallback sessionCompletion, final ComponentCallback requestComplete) {
        executeSessionRequest(sessionCompletion, requestComplete);
    }

    /**
     * Runs the caller's completion only when the user is authenticated, so a login that ends
     * unauthenticated leaves it uncalled.
     */
    private void handleAuthenticationCallback(CompletionListener completion) {
        boolean authenticated = isAuthenticated();
        if (authenticated) {
            completion.onComplete();
        }
    }

    /**
     * Sets postModalCompletion to null after reporting, so a second dismissal does nothing.
     */
    private void finishPostModalCompletion(UserSession auth) {
        if (this.providerInterface != null) {
            providerInterface.authenticationProviderDidFinish(auth);
        }
        postModalCompletion = null;
    }

    public static void presentPostModalsAfterLogin() {
        Authentication.getDep().presentPostModals();
    }

    /**
     * Calls exactly one of onFailure or onComplete. On error, the same ErrorDictionary goes to
     * ErrorHandler and to the callback.
     */
    public static void reportSessionDataResult(final PipelineCallback callback, final UserSession sessionData, final AuthError2 error) {
        if (error != null) {
            final ErrorDictionary errorDictionary = new ErrorDictionary(error.getErrorDomain(), error.getErrorCode(), error.getErrorDescription());
            ErrorHandler.Companion.handleError(errorDictionary);
            callback.onFailure(errorDictionary);
        } else {
            callback.onComplete();
        }
    }

    /**
     * showLogin is the allowed-screen answer. A pending reset takes priority: it clears the flag
     * and logs out. Otherwise, a session request runs only on an allowed screen with a 04 cookie
     * and no additional authentication in progress; that request completes the callback itself,
     * hence the early return. Every other case completes at once.
     */
    private void validateSessionDataCallback(final PipelineCallback callback, final boolean showLogin) {
        if (getShouldResetUser()) {
            clearShouldResetUser();
            Authentication.getDep().logout();
        } else if (showLogin && has04SessionCookie() && !isInProgressOfAdditionalAuthentication()) {
            executeSessionRequest((sessionData, error) -> reportSessionDataResult(callback, sessionData, error), new ComponentCallback() {});
            return;
        }
        callback.onComplete();
    }

    /**
     * Only the first matching step runs: stop net-position polling and report true; else end the
     * active slots session and report its success; else report true.
     */
    private void handleWillLogout(final ResultReceiverWithSuccess receiver) {
        if (isNetPositionEnabled() && getNetPositionProvider().isPolling()) {
            getNetPositionProvider().stopEventPolling();
            receiver.onComplete(true);
        } else if (isGamingSessionEnabled() && getActiveSessionProvider().getHasActiveSlotsSession()) {
            getActiveSessionProvider().gamingSessionEnd(new com.calbeza.component.interfaces.ResultReceiverWithSuccess() {
                @Override
                public void onReceiveResult(final int resultCode, final Bundle sessionData) {
                    // Counts as success only when the result code maps to SuccessResult.TRUE.
                    final boolean success = com.calbeza.component.interfaces.ResultReceiverWithSuccess.SuccessResult.Companion.getByValue(resultCode) == com.calbeza.component.interfaces.ResultReceiverWithSuccess.SuccessResult.TRUE;
                    receiver.onComplete(success);
                }
            });
        } else {
            receiver.onComplete(true);
        }

        // Reached in all three branches once the branch's call returns, whether or not the
        // receiver has been called yet.
        AppDep.getDep().getDialogProvider().clearDialogsAfterLogout();
    }

    /**
     * A non-null session with an authenticated user reports false, meaning no new login. A null
     * session or an unauthenticated user starts a login with the given listener. The error
     * argument is not consulted.
     */
    private void authenticateIfSessionInvalid(final SessionCallback callback, final AuthenticationListener authenticationCallback, final boolean showPostLoginModals, final UserSession userSession, final AuthError2 error) {
        if (userSession != null && isAuthenticated()) {
            if (callback != null) {
                callback.onComplete(false);
            }
        } else {
            authenticate(authenticationCallback, showPostLoginModals);
        }
    }

    /**
     * Example: a library-not-initialised error triggers pipeline reinitialisation and a retry, and
     * sessionCompletion is not called for that attempt. Any other result, error or not, reaches
     * sessionCompletion if it is non-null.
     */
    public void handleSessionRequestResult(final SessionRequestManager.SessionCompletionCallback sessionCompletion, final ComponentCallback requestComplete, final UserSession userSession, final AuthError2 error) {
        if (userSession != null) {
            final boolean isAuthenticated = isAuthenticated();
            if (isAuthenticated) {
                // The country code follows the session only when the session exists and the user
                // is authenticated.
                AppDep.getDep().getClientConstantsProvider().setCountryCode(userSession.getCountryCode());
            }
        }

        if (error != null && error.isLibraryNotInitialised()) {
            AppDep.getDep().getPipelineStatusProvider().requestPipelineReinitialisation(() -> retryExecuteSessionRequest(sessionCompletion, requestComplete));
            AppDep.getDep().getLogger().log(LogLevel.WARN, "requestPipelineReinitialisation", null);
        } else if (sessionCompletion != null) {
            sessionCompletion.onComplete(userSession, error);
        }
    }

    /**
     * With showPostLoginModals true, the dialog (model argument false) appears if LastLoginTime or
     * PostLoginDialog is enabled. With it false, only LastLoginTime shows it, with model argument
     * true. Every other case goes straight to onPostLoginModalsDismissed, so postModalCompletion
     * still fires.
     */
    private void presentPostLoginDialog() {
        final boolean supportsLastLogin = AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.LastLoginTime);
        if(showPostLoginModals) {
            final boolean postLoginDialog = AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.PostLoginDialog);
            if (supportsLastLogin || postLoginDialog) {
                DialogUIEventMessage.Companion.invoke(UIEventMessageType.SHOW_LOGGEDIN_POSTMODAL, LoggedInDialog.Companion.createLoggedInDialogModel(false));
            } else {
                onPostLoginModalsDismissed();
            }
        } else if (supportsLastLogin) {
            DialogUIEventMessage.Companion.invoke(UIEventMessageType.SHOW_LOGGEDIN_POSTMODAL, LoggedInDialog.Companion.createLoggedInDialogModel(true));
        } else {
            onPostLoginModalsDismissed();
        }

    }

    private void resetAuthenticationData(final int resetType) {
        getUser().getUserAuthenticationData().resetAuthenticationData(resetType);
    }

    /**
     * Sets the restart flag and saves the pending deep link string in client constants before
     * asking the utility to restart.
     */
    private void restartApp() {
        AppDep.getDep().getClientConstantsProvider().setAppRestart(true);
        AppDep.getDep().getClientConstantsProvider().setDeepLink(AppDep.getDep().getDeepLinkHandler().getPendingDeepLinkString());
        AppDep.getDep().getUtility().restartApp();
    }

    /**
     * Posts a status update only on an actual change; clearing an already clear flag stays silent.
     */
    private void setAuthSessionProgress(boolean inProgress) {
        if (this.isAuthSessionInProgress != inProgress) {
            this.isAuthSessionInProgress = inProgress;
            dispatchStatusUpdate();
        }
    }

    private void setSessionProgress(boolean inProgress) {
        if (this.isSessionInProgress != inProgress) {
            this.isSessionInProgress = inProgress;
            dispatchStatusUpdate();
        }
    }

    /**
     * Unlike showPostLogoutDialog, this does not check SessionLimitDialog.
     */
    private void showLimitReachedDialog() {
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.PostLogoutDialog)) {
            LimitReachedDialogFragment.Companion.show();
        }
    }

    /**
     * These lifecycle methods forward straight to Authentication without extra logic.
     */
    public void activityLifecycleOnCreate(final androidx.fragment.app.FragmentManager activity, final Bundle savedInstanceState) {
        Authentication.getDep().activityLifecycleOnCreate(activity, savedInstanceState);
    }

    public void activityLifecycleOnDestroy() {
        Authentication.getDep().activityLifecycleOnDestroy();
    }

    public void activityLifecycleOnPause() {
        Authentication.getDep().activityLifecycleOnPause();
    }

    public void activityLifecycleOnResume(final Context context, final androidx.fragment.app.FragmentManager returnReceiver) {
        Authentication.getDep().activityLifecycleOnResume(context, returnReceiver);
    }

    public void activityLifecycleOnSaveInstanceState(final Bundle outState) {
        Authentication.getDep().activityLifecycleOnSaveInstanceState(outState);
    }

    public void activityLifecycleOnStart(final Context context) {
        Authentication.getDep().activityLifecycleOnStart(context);
    }

    public void activityLifecycleOnStop() {
        Authentication.getDep().activityLifecycleOnStop();
    }

    /**
     * Separate from activityLifecycleOnCreate; this one only runs the process consistency check.
     */
    public void activityOnCreate() {
        checkInconsistentProcess();
    }

    /**
     * All five conditions must hold: touch auth should be offered, fingerprint is not yet enabled
     * and is allowed, and neither keep-me-logged-in nor passcode is on.
     */
    @Override
    public boolean shouldOfferFingerprintLogin() {
        return Authentication.getDep().getUser().getUserAuthenticationData().shouldOfferTouchAuth()
                && !Authentication.getDep().getUser().getUserAuthenticationData().fingerprintIsEnabled()
                && Authentication.getDep().fingerprintAuthAllowed()
                && !Authentication.getDep().getUser().getUserAuthenticationData().isKeepMeLoggedInEnabled()
                && !Authentication.getDep().getUser().getUserAuthenticationData().passcodeIsEnabled();
    }

    @Override
    public StringBuffer getGeneratedPin() {
        return Authentication.getDep().getUser().getUserAuthenticationData().getGeneratedPin();
    }

    @Override
    public boolean fingerprintAuthAllowed() {
        // Both the Authentication setting and the fingerprint provider must allow it.
        boolean isEnabled = Authentication.getDep().fingerprintAuthAllowed();
        boolean canEnable = AppDepComponent.componentDep.getFingerprintProvider().canEnableFingerprintAuthentication();
        return isEnabled && canEnable;
    }

    @Override
    public void enableFingerprint(final boolean enable) {
        // Posts only when the requested state differs from the current one, so requesting the
        // current state does nothing.
        if (this.fingerprintIsEnabled() != enable) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.FINGERPRINT_ENABLE, enable);
        }
    }

    @Override
    public void executeSessionRequest(final SessionRequestManager.SessionCompletionCallback sessionCompletion, final ComponentCallback requestComplete) {
        // Every result passes through handleSessionRequestResult, while requestComplete goes to
        // Authentication unchanged.
        Authentication.getDep().updateAuthenticationStatus((userSession, authError) -> handleSessionRequestResult(sessionCompletion, requestComplete, userSession, authError), requestComplete);
    }

    @Override
    public void authenticate() {
        // A null delegate means defaultProviderInterface is used and post-login modals are on.
        authenticate(null);
    }

    @Override
    public void logoutForInactivity() {
        // Unlike logout, this skips the initialised and authenticated checks.
        Authentication.getDep().logout();
    }

    @Override
    public void logoutForRealityCheck(int reason) {
        Authentication.getDep().logoutForRealityCheck(reason);
    }

    @Override
    public void sessionExpired() {
        // Both expiry paths post the same event and differ only in which dialog they may show.
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_SESSION_EXPIRED);
        showPostLogoutDialog();
    }

    @Override
    public void sessionLimitReached() {
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_SESSION_EXPIRED);
        showLimitReachedDialog();
    }

    @Override
    public void authenticateFromRealityCheck(final Bundle realityCheckBundle) {
        // Calls Authentication directly with its own adapter, so authenticationDelegate,
        // providerInterface and both progress flags play no part.
        Authentication.getDep().authenticate(new AuthenticationListenerAdapter() {
            @Override
            public void authenticationDidFail(AuthError2 authError) {
                // A failure and an unauthenticated finish both post the logout notification event.
                UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_NOTIFICATIONS_LOGOUT);
            }

            @Override
            public void authenticationDidFinish(UserSession userSession) {
                // A missing userSession is treated as not authenticated.
                if (userSession != null && userSession.getUserAuthenticationData().isAuthenticated()) {
                    realityChecksContinued(realityCheckBundle);
                } else {
                    UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_NOTIFICATIONS_LOGOUT);
                }
            }

            @Override
            public void authenticationDidFinishLogin(UserSession auth, CompletionListener completion) {
                if (completion != null) {
                    completion.onComplete();
                }

                checkConfigurationSwitch();
            }
        });
    }

    @Override
    public void showPostLogoutDialog() {
        // Shown only when PostLogoutDialog is on and SessionLimitDialog is off.
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.PostLogoutDialog)
                && !AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SessionLimitDialog)) {
            PostLogoutDialogModel.Companion.show();
        }
    }

    @Override
    public void addDialog(final DialogModel dialogModel) {
        AppDep.getDep().getDialogProvider().addDialog(dialogModel);
    }

    @Override
    public void loggedIn() {
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_LOGGED_IN);
        checkForBingoRoomsPoller();
    }

    /**
     * Always posts a status update, even when neither progress flag changed.
     */
    @Override
    public void loggedOut() {
        dispatchStatusUpdate();
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_LOGGED_OUT);
        AppDep.getDep().getEventCache().clearAllEvents();
        OffersWebViewFragment.Companion.invalidateWebView();
        AppDep.getDep().getGeoLocationConfigurationProvider().getGeoLocationBackgroundCheckTrigger().onLogout();
        checkForBingoRoomsPoller();
    }

    @Override
    public void loadNotificationsUrl(final String url, final CompletionListener completion) {
        // Stored before the event is posted, so onNotificationWebViewComplete can run it.
        this.completion = completion;
        StringUIEventMessage.Companion.invoke(UIEventMessageType.LOAD_NOTIFICATIONS_URL, url);
    }

    @Override
    public void realityChecksAlertWillDisplay(final Bundle realityCheckBundle) {
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_ALERT_WILL_DISPLAY, realityCheckBundle);
    }

    @Override
    public void realityChecksContinued(final Bundle realityCheckBundle) {
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_ALERT_CONTINUED, realityCheckBundle);
    }

    /**
     * Timer increments are ignored.
     */
    @Override
    public void realityChecksTimerIncremented(int time) {

    }

    /**
     * Resets the user first and then its authentication data; loginFallback reuses this for a full
     * wipe.
     */
    @Override
    public void resetUser() {
        getUser().reset();
        getUser().getUserAuthenticationData().resetAuthenticationData();
    }

    @Override
    public void resetUserAuthData() {
        getUser().resetUserAuthData();
    }

    @Override
    public void restartRealityChecks() {
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.RealityChecks)) {
            RealityCheckEventMessage.Companion.invoke(UIEventMessageType.REALITY_CHECK_RESTART_CHECKS, null);
        }
    }

    @Override
    public void setLogoutViaUserAction(boolean logoutViaUserAction) {
        isLogoutViaUserAction = logoutViaUserAction;
    }

    @Override
    public void setSoftInputMode(int mode) {
        SystemUIVisibilityMessage.Companion.invoke(UIEventMessageType.SYSTEM_KEYBOARD_VISIBILITY_UPDATED, mode);
    }

    @Override
    public void setValidated(final boolean validated) {
        AppDep.getDep().getUserProfileProvider().setValidated(validated);
    }

    /**
     * Passes a null listener, so the result of this status update is not observed here.
     */
    @Override
    public void updateAuthenticationStatus() {
        Authentication.getDep().updateAuthenticationStatus(null);
    }

    @Override
    public void enablePasscode(boolean enable) {
        if (passcodeIsEnabled() != enable) {
            TypedUiEventMessage.Companion.invoke(UIEventMessageType.PASSCODE_ENABLE, enable);
        }

    }

    @Override
    public void willLogout(@NonNull final ResultReceiverWithSuccess receiver) {
        // handleWillLogout is given to the registry as the logout flow, and the receiver is
        // answered from inside that flow.
        loggingOutObserver.notifyListenersAndCallLogoutFlow(() -> handleWillLogout(receiver));
    }

    /**
     * Post-login modals default to on.
     */
    @Override
    public void authenticate(final AuthenticationListener authenticationProviderDelegate) {
        authenticate(authenticationProviderDelegate, true);
    }

    @Override
    public boolean fingerprintIsEnabled() {
        return Authentication.getDep().fingerprintIsEnabled();
    }

    @Override
    public void loadMembersPage(final UIEventMessageType messageType, final DialogPriorities message, final CompletionListener completion) {
        this.completionMembersPage = completion;
        TypedEventMessage.Companion.invoke(messageType, message);
    }

    @Override
    public void onAuthenticateTriggered() {
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_AUTHENTICATE_TRIGGERED);
    }

    @Override
    public void onEnableFasterAuthentication(boolean enable) {
        // true posts AUTH_TYPE_CHANGED and false posts AUTH_TYPE_REFRESH.
        if (enable) {
            BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_TYPE_CHANGED);
        } else {
            BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_TYPE_REFRESH);
        }
    }

    @Override
    public void onMembersPageComplete() {
        if (completionMembersPage != null) {
            completionMembersPage.onComplete();
        }
    }

    /**
     * The second argument is passed on as the show-post-login-modals flag.
     */
    @Override
    public void authenticateIfNeeded(final CompletionListener completionListener, final boolean setSoftInputMode) {
        authenticateThroughSessionRequest(completionListener, setSoftInputMode);
    }

    public void authenticateIfNeeded(final SessionCallback callback, final boolean showPostLoginModals) {
        authenticateThroughSessionRequest(callback, showPostLoginModals);
    }

    @Override
    public void registerBackKeyListener(EventParcelable parcelable) {
        // A new wrapper is built on every call; put replaces any wrapper already stored for an
        // equal parcelable.
        ParcelableListener parcelableListener = new ParcelableListener(parcelable);
        mapBackKeyListeners.put(parcelable, parcelableListener);
        SystemUIVisibilityMessage.Companion.invoke(UIEventMessageType.BACKKEY_OBSERVER_REGISTER, parcelableListener.asBundle());
    }

    @Override
    public void unRegisterBackKeyListener(EventParcelable parcelable) {
        // Unregistering something never registered, or already removed, posts nothing.
        ParcelableListener existing = mapBackKeyListeners.remove(parcelable);
        if (existing != null) {
            SystemUIVisibilityMessage.Companion.invoke(UIEventMessageType.BACKKEY_OBSERVER_UNREGISTER, existing.asBundle());
        }
    }

    public void registerLoggingOutListener(final LoggingOutListener listener) {
        // Checks first so the same listener is not registered twice; unregisterLoggingOutListener
        // likewise acts only on a registered listener.
        if (!loggingOutObserver.isRegistered(listener)) {
            loggingOutObserver.registerListener(listener);
        }
    }

    public void unregisterLoggingOutListener(final LoggingOutListener listener) {
        if (loggingOutObserver.isRegistered(listener)) {
            loggingOutObserver.unregisterListener(listener);
        }
    }

    @Override
    public void sessionRequestStarted() {
        // The flag is set before the event, so a status update posted by the setter precedes
        // AUTH_SESSION_REQUEST_STARTED.
        setSessionProgress(true);
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_SESSION_REQUEST_STARTED);
    }

    @Override
    public void sessionRequestFinished(UserSession userSession, AuthError2 authError) {
        setSessionProgress(false);
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_SESSION_REQUEST_FINISHED);
    }

    @Override
    public void handleLoginFailed() {
        Authentication.getDep().getManagementInterface().getLoginManager().handleLoginFailed();
    }

    @Override
    public void handleLoginFailedWithGeneralSetupError() {
        Authentication.getDep().getManagementInterface().getLoginManager().handleLoginFailedWithGeneralSetupError();
    }

    @Override
    public void loginDidAuthenticateUser() {
        // Reports the current user to the external callbacks manager, and its completion presents
        // the post modals.
        Authentication.getDep().getManagementInterface().getExternalCallbacksManager().authenticationDidFinishLogin(getUser(), () -> presentPostModalsAfterLogin());
    }

    @Override
    public void executePasscodeLoginRequest(String string) {
        // Setup runs before execution in both the passcode and the fingerprint request.
        Authentication.getDep().getManagementInterface().getLoginManager().setupForPasscodeLogin();
        Authentication.getDep().getManagementInterface().getLoginManager().executePinLoginRequest(string);
    }

    @Override
    public void executeFingerprintLoginRequest(String string) {
        // The loading alert is presented before the fingerprint login is set up and executed.
        Authentication.getDep().getPresentationLayer().presentLoadingAlert(AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoggingIn", StringResourceIds.auth_login));
        Authentication.getDep().getManagementInterface().getLoginManager().setupForFingerprintLogin();
        Authentication.getDep().getManagementInterface().getLoginManager().executeFingerprintLoginRequest(string);
    }

    @Override
    public void loginFallback(boolean wipeAll) {
        // wipeAll resets the whole user, otherwise only authentication data; either way the
        // standard login dialog follows.
        if (wipeAll) {
            resetUser();
        } else {
            getUser().getUserAuthenticationData().resetAuthenticationData();
        }

        Authentication.getDep().getPresentationLayer().presentStandardLoginDialog();
    }

    @Override
    public void authenticationDidFinishLogic() {
        Authentication.getDep().getManagementInterface().getExternalCallbacksManager().authenticationDidFinishLogic();
    }

    @Override
    public void authenticationMethodUpdated() {
        Authentication.getDep().getUserObjectProvider().setAuthType(AuthenticationConstants.AuthMethods.Standard);
    }

    public String getUserHash() {
        return getUser().getUserHash();
    }

    @Override
    public void logout() {
        // Does nothing when the library is not initialised or the user is not authenticated.
        if (isInitialised() && isAuthenticated()) {
            Authentication.getDep().logout();
        }
    }

    @Override
    public boolean isAuthenticated() {
        // Authentication state comes from the user profile provider, not from Authentication.
        return AppDep.getDep().getUserProfileProvider().isUserAuthenticated();
    }

    @Override
    public boolean keepMeLoggedInIsEnabled() {
        return Authentication.getDep().keepMeLoggedInIsEnabled();
    }

    @Override
    public boolean shouldOfferPasscodeLogin() {
        // Mirror of shouldOfferFingerprintLogin, with the pin and passcode checks swapped for
        // touch and fingerprint.
        return Authentication.getDep().getUser().getUserAuthenticationData().shouldOfferPinAuth()
                && !Authentication.getDep().getUser().getUserAuthenticationData().passcodeIsEnabled()
                && Authentication.getDep().passcodeAuthAllowed()
                && !Authentication.getDep().getUser().getUserAuthenticationData().isKeepMeLoggedInEnabled()
                && !Authentication.getDep().getUser().getUserAuthenticationData().fingerprintIsEnabled();
    }

    @Override
    public boolean passcodeAuthAllowed() {
        return Authentication.getDep().passcodeAuthAllowed();
    }

    @Override
    public boolean isValidated() {
        return AppDep.getDep().getUserProfileProvider().isValidated();
    }

    @Override
    public boolean isInitialised() {
        return Authentication.getDep().isInitialised();
    }

    @Override
    public boolean passcodeIsEnabled() {
        return Authentication.getDep().passcodeIsEnabled();
    }

    @Override
    public boolean uiShouldDisableFingerprint() {
        // Cross-wired on purpose of state: the fingerprint UI is disabled when passcode is on, and
        // the passcode UI when fingerprint is on.
        return Authentication.getDep().passcodeIsEnabled();
    }

    @Override
    public boolean uiShouldDisablePasscode() {
        return Authentication.getDep().fingerprintIsEnabled();
    }

    @Override
    public void incrementTimesTouchOffered() {
        Authentication.getDep().getUser().getUserAuthenticationData().incrementTimesTouchOffered();
    }

    @Override
    public void logoutForUnauthenticated() {
        Authentication.getDep().logoutForUnauthenticated();
    }

    @Override
    public void refreshSession(final AuthSessionRefreshCallback sessionUpdateCompletion) {
        // With redirection checking, runs a session request and reports isAuthenticated regardless
        // of the error; the checkRedirection object also serves as the request's
        // ComponentCallback. Otherwise it fetches balances and reports whether the result code is
        // TRUE.
        if (sessionUpdateCompletion.checkRedirection().shouldCheckRedirection()) {
            executeSessionRequest((sessionData, authError) -> sessionUpdateCompletion.onComplete(isAuthenticated()), sessionUpdateCompletion.checkRedirection());
        } else {
            AppDep.getDep().getContentProvider().fetchUserBalances(new com.calbeza.component.interfaces.ResultReceiverWithSuccess() {
                @Override
                public void onReceiveResult(final int resultCode, final Bundle sessionData) {
                    if (sessionUpdateCompletion != null) {
                        boolean success = com.calbeza.component.interfaces.ResultReceiverWithSuccess.SuccessResult.getByValue(resultCode) == com.calbeza.component.interfaces.ResultReceiverWithSuccess.SuccessResult.TRUE;
                        sessionUpdateCompletion.onComplete(success);
                    }
                }
            });
        }
    }

    @Override
    public void suppressInactivityAlert(final boolean suppress) {
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SuppressInactivityInGame)) {
            InactivityMessage.Companion.invoke(UIEventMessageType.INACTIVITY_SUPPRESS, InactivityMessage.createSuppressBundle(suppress));
        }
    }

    @Override
    public void suppressRealityChecks(final boolean suppress) {
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.RealityChecks)) {
            RealityCheckEventMessage.Companion.invoke(UIEventMessageType.REALITY_CHECK_SUPPRESS_CHECKS, suppress);
        }
    }

    @Override
    public boolean isLogoutViaUserAction() {
        return isLogoutViaUserAction;
    }

    public boolean has04SessionCookie() {
        return getUser().has04SessionCookie();
    }

    public String getAnySessionToken() {
        return Authentication.getDep().getUser().getAnySessionToken();
    }

    public void validateSessionData(final PipelineCallback callback) {
        // The allowed-screen answer arrives through a callback and becomes showLogin.
        PresentationLayer.isOnAllowedScreen(onAllowedScreen -> validateSessionDataCallback(callback, onAllowedScreen));
    }

    public boolean isAuthSessionInProgress() {
        // True while either a session request or a login is running.
        return isSessionInProgress || isAuthSessionInProgress;
    }

    /**
     * Example: authenticate(null, true) uses the default listener with modals on, while a delegate
     * gets wrapped so the login flag clears before it hears the result. Progress is set first,
     * which posts a status update if it was false.
     */
    public void authenticate(final AuthenticationListener authenticationProviderDelegate, Boolean showPostLoginModals) {
        setAuthSessionProgress(true);
        this.showPostLoginModals = showPostLoginModals;

        if (authenticationProviderDelegate != null) {
            providerInterface = new AuthenticationListener() {

                @Override
                public void authenticationProviderDidFinishLogin(final UserSession userSession, final CompletionListener completion) {
                    setAuthSessionProgress(false);
                    authenticationProviderDelegate.authenticationProviderDidFinishLogin(userSession, completion);

                    checkConfigurationSwitch();
                }

                @Override
                public void authenticationProviderDidFinish(final @NonNull UserSession userSession) {
                    setAuthSessionProgress(false);
                    authenticationProviderDelegate.authenticationProviderDidFinish(userSession);
                }

                @Override
                public void authenticationProviderDidFail(@NonNull final AuthError2 authError) {
                    setAuthSessionProgress(false);
                    authenticationProviderDelegate.authenticationProviderDidFail(authError);
                }
            };
        } else {
            providerInterface = defaultProviderInterface;
        }

        // Always hands over authenticationDelegate, whichever providerInterface was chosen.
        Authentication.getDep().authenticate(authenticationDelegate);
    }

    public void presentSessionLimitNotification(PresentationListener listener) {
        Authentication.getDep().getNotificationsProvider().handleMembersNotifications(NotificationsType.SESSION_LIMIT, DialogPriorities.MEDIUM, listener, false, false);
    }

    /**
     * Posts the dismissal event first, then runs postModalCompletion if a login is waiting on it.
     */
    public void onPostLoginModalsDismissed() {
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_ON_POST_MODALS_DISMISSED);
        if (postModalCompletion != null) {
            postModalCompletion.onComplete();
        }
    }

    @Override
    public void onNotificationWebViewComplete(boolean showPostLoginModals) {
        // The dismissal event is posted only for true; the stored completion runs either way if
        // one exists.
        if (showPostLoginModals) {
            UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_NOTIFICATIONS_DIALOG_DISMISSED);
        }

        if (completion != null) {
            completion.onComplete();
        }
    }

    /**
     * Clears the user, runs the logged-out handling, posts expiry and then starts a fresh login
     * with the default listener and modals on.
     */
    public void handleUnauthenticated() {
        getUser().reset();
        loggedOut();
        BundleUIEventMessage.Companion.invoke(UIEventMessageType.AUTH_SESSION_EXPIRED);
        authenticate(null);
    }

    /**
     * When authentication is not required the callback runs at once. Otherwise it runs only if the
     * user ends up authenticated after the session check or login, with post-login modals off.
     */
    public void handleAuthentication(final CompletionListener callback, final boolean requiresAuthentication) {
        if (requiresAuthentication) {
            authenticateThroughSessionRequest(() -> handleAuthenticationCallback(callback), false);
        } else {
            callback.onComplete();
        }
    }

    /**
     * Persists true; the next validateSessionData clears it and logs out.
     */
    public void setShouldResetUser() {
        AppDep.getDep().getClientConstantsPrefs().persistBoolean(SHOULD_RESET_USER, true);
    }

    /**
     * Called with true when the session request left the user authenticated through a new login,
     * and with false when the session was already authenticated.
     */
    public interface SessionCallback {
        void onComplete(boolean didAuthenticate);
    }
}

package com.calbeza.orchestrator.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.autherror.AuthError2;
import app.callbacks.AuthFacade;
import app.callbacks.EventParcelable;
import app.callbacks.LinksConfiguration;
import app.callbacks.WebHost;

import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDelegate;
import com.calbeza.orchestrator.auth.managers.AuthenticationManagerContract;
import com.calbeza.orchestrator.auth.managers.AuthenticationManager;
import com.calbeza.orchestrator.auth.managers.LoginController;
import com.calbeza.orchestrator.auth.managers.LogoutController;
import com.calbeza.orchestrator.auth.managers.LoginRequestExecutor;
import com.calbeza.orchestrator.auth.managers.SessionExpiryTimerControl;
import com.calbeza.orchestrator.auth.managers.SessionLimitTimerControl;
import com.calbeza.orchestrator.auth.managers.SessionRequestHandler;
import com.calbeza.orchestrator.auth.providers.AuthStateProvider;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.user.UserSession;

import keepmeloggedin.KeepMeLoggedInProvider;

/**
 * Facade over Authentication. Every getter reads the current field, so it returns injected or
 * re-initialised managers and returns null before init.
 */
public final class AuthManagementInterface implements AuthFacade {

    final Authentication authentication;

    public AuthManagementInterface(Authentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public WebHost getExternalAppConfiguration() {
        return authentication.getExternalAppConfiguration();
    }

    @Override
    public KeepMeLoggedInProvider getKeepMeLoggedInProvider() {
        return authentication.keepMeLoggedInProvider;
    }

    @Override
    public void unRegisterBackKeyListener(EventParcelable eventParcelable) {
        if (authentication.authenticationNotificationsExternal != null)
            authentication.authenticationNotificationsExternal.unRegisterBackKeyListener(eventParcelable);
    }

    @Override
    public void willLogout(final ResultReceiverWithSuccess resultReceiver) {

        // The external notification is posted to the main thread and is never delivered
        // synchronously.
        postOnMainThread(() -> notifyWillLogout(resultReceiver));
    }

    /**
     * Internal Call
     * Notifies the external module that the user logged in
     */
    private void notifyLoggedIn() {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.loggedIn();
        }
    }

    /**
     * Internal Call
     * Notifies the external module that the user logged out
     */
    private void notifyLoggedOut() {
        // Notifies only when logged in, and clears the flag first, so repeated logout events reach
        // the external view only once.
        if (authentication.authenticationNotificationsExternal != null && authentication.loggedInStatus) {
            authentication.loggedInStatus = false;
            authentication.authenticationNotificationsExternal.loggedOut();
        }
    }

    /**
     * Notifies the external application that the user will log out
     */
    private void notifyWillLogout(final ResultReceiverWithSuccess resultReceiver) {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.willLogout(resultReceiver);
        } else {
            // With no external view, the receiver is completed with false; the receiver must
            // therefore be non-null.
            resultReceiver.onComplete(false);
        }
    }

    private void postOnMainThread(final Runnable runnable) {
        // Posting queues the runnable, so it runs later even when the caller is already on the
        // main thread.
        final Handler h = new Handler(Looper.getMainLooper());
        h.post(runnable);
    }

    @Override
    public void addDialog(DialogModel dialogModel) {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.addDialog(dialogModel);
        }
    }

    /**
     * Callback passed from the external module (the class obtaining authentication data from library).
     * This callback is a means to execute methods from a class containing an object instance created on the external end.
     *
     * @return External Callback object.
     */
    @Override
    public AuthenticationManagerContract getExternalCallbacksManager() {
        return authentication.externalCallbacksManager;
    }

    @Override
    public LinksConfiguration getMembersConfiguration(){
        // Returns null when the configuration is null or does not implement LinksConfiguration.
        return authentication.configuration instanceof LinksConfiguration ? (LinksConfiguration) authentication.configuration : null;
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Login Manager object.
     */
    @Override
    public LoginController getLoginManager() {
        return authentication.loginManager;
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Logout Manager object.
     */
    @Override
    public LogoutController getLogoutManager() {
        return authentication.logoutManager;
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Members Service Manager object.
     */
    @Override
    public AuthenticationManager getMembersServiceManager() {
        return authentication.membersServiceManager;
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Network Request Manager object.
     */
    @Override
    public LoginRequestExecutor getNetworkRequestManager() {
        return authentication.networkManager;
    }

    /**
     * Returns the presentation layer.
     *
     * @return presentation layer.
     */
    @Override
    public AuthDialogPresenter getPresentationLayer() {
        return authentication.getPresentationLayer();
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Session Expiry Manager object.
     */
    @Override
    public SessionExpiryTimerControl getSessionExpiryManager() {
        // Null when the configuration does not support session kick.
        return authentication.sessionExpiryManager;
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Session Limit Manager object.
     */
    @Override
    public SessionLimitTimerControl getSessionLimitManager() {
        return authentication.sessionLimitManager;
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Session Request Manager object.
     */
    @Override
    public SessionRequestHandler getSessionRequestManager() {
        return authentication.sessionRequestManager;
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return Standard login provider object.
     */
    @Override
    public StandardLoginDelegate getStandardLoginProvider() {
        return authentication.getStandardLoginProvider();
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return User object state provider
     */
    @Override
    public UserSession getUser() {
        return authentication.getUser();
    }

    /**
     * Internal reference to authentication module - public reference through Authentication class
     *
     * @return User state provider
     */
    @Override
    public AuthStateProvider getUserObjectProvider() {
        return authentication.getUserObjectProvider();
    }

    @Override
    public void loggedIn() {

        // The flag is set synchronously before posting, so a logout arriving before the posted
        // callback runs still sees the user as logged in.
        authentication.loggedInStatus = true;
        postOnMainThread(new Runnable() {
            @Override
            public void run() {

                notifyLoggedIn();
            }
        });
    }

    @Override
    public void loggedOut() {

       // The UI event fires at once. The external loggedOut call is posted and sent only if
       // loggedInStatus is still true when it runs.
       UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_NOTIFICATIONS_LOGGED_OUT);

        postOnMainThread(new Runnable() {
            @Override
            public void run() {

                notifyLoggedOut();
            }
        });
    }

    @Override
    public void onAuthenticateTriggered() {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.onAuthenticateTriggered();
        }
    }

    @Override
    public void realityChecksAlertWillDisplay(Bundle message) {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.realityChecksAlertWillDisplay(message);
        }
    }

    @Override
    public void realityChecksContinued(Bundle message) {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.realityChecksContinued(message);
        }
    }

    @Override
    public void realityChecksTimerIncremented(int minutes) {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.realityChecksTimerIncremented(minutes);
        }
    }

    @Override
    public void registerBackKeyListener(EventParcelable eventParcelable) {
        if (authentication.authenticationNotificationsExternal != null)
            authentication.authenticationNotificationsExternal.registerBackKeyListener(eventParcelable);
    }

    @Override
    public void sessionExpired() {

        // Call external callback if set.
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.sessionExpired();
        }
    }

    @Override
    public void sessionLimitReached() {

        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.sessionLimitReached();
        }
    }

    @Override
    public void sessionRequestFinished(final UserSession userObject, final AuthError2 error) {

       // The internal UI event is always sent before the optional external callback, and is sent
       // even when no external view exists.
       UiEventMessage.Companion.invoke(UIEventMessageType.AUTHENTICATION_SESSION_REQUEST_FINISHED);

        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.sessionRequestFinished(userObject, error);
        }
    }

    @Override
    public void sessionRequestStarted() {

        UiEventMessage.Companion.invoke(UIEventMessageType.AUTHENTICATION_SESSION_REQUEST_STARTED);

        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.sessionRequestStarted();
        }
    }

    @Override
    public void setSoftInputMode(int softInputMode) {
        if (authentication.authenticationNotificationsExternal != null) {
            authentication.authenticationNotificationsExternal.setSoftInputMode(softInputMode);
        }
    }

}

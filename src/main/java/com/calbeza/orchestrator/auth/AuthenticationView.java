package com.calbeza.orchestrator.auth;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.autherror.AuthError2;
import app.callbacks.EventParcelable;

import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.orchestrator.auth.user.UserSession;

/**
 * Callbacks from the authentication flow to the hosting presentation layer. Dialogs to show, login
 * and logout state, session expiry and limits, reality-check timing, soft input mode and back-key
 * handling all reach the UI through this interface. willLogout hands over a callback, so the
 * logout waits on the view's reply.
 */
public interface AuthenticationView {

    /**
     * Adds a dialog to the dialog Queue to be presented .
     * @param dialogModel The dialog model that holds all the information required to display it.
     */
    void addDialog(DialogModel dialogModel);

    /**
     * Called once the user has been logged in.
     */
    void loggedIn();

    /**
     * Called once the user has logged out.
     */
    void loggedOut();

    /**
     * Called when an authentication has been triggered.
     */
    void onAuthenticateTriggered();

    /**
     * Called before the reality checks alert is displayed.
     * @param eventBundle The event bundle holding the information of the reality check.
     */
    void realityChecksAlertWillDisplay(Bundle eventBundle);

    /**
     * Called once the reality check session has been continued.
     *
     * @param eventBundle The event bundle holding all the information to continue the reality check session.
     */
    void realityChecksContinued(Bundle eventBundle);

    /**
     * Called when the reality checks timer has been incremented.
     * @param secondsElapsed How many seconds have elapsed since the user began their session.
     */
    void realityChecksTimerIncremented(int secondsElapsed);

    /**
     * Registers a listener for back key events.
     * @param listener The listener that should handle the back key event.
     */
    void registerBackKeyListener(EventParcelable listener);

    /**
     * Called when the session has expired.
     */
    void sessionExpired();

    /**
     * Called when the session limit of the account has been reached.
     */
    void sessionLimitReached();

    /**
     * Called when a session request has finished.
     */
    void sessionRequestFinished(UserSession initialUserSession, AuthError2 authError);

    /**
     * Called when a session request has started.
     */
    void sessionRequestStarted();

    /**
     * Sets the soft input mode of the activity.
     * @param mode The soft input mode.
     */
    void setSoftInputMode(int mode);

    /**
     * Unregisters a previously registered back key listener.
     */
    void unRegisterBackKeyListener(EventParcelable listener);

    /**
     * Notifies that a logout is about to happen.
     * @param callback The callback that should be yielded when returning from this method.
     */
    void willLogout(@NonNull ResultReceiverWithSuccess callback);
}

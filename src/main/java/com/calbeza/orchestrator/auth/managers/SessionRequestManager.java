/*
 * Reloads the signed-in user's details when an authenticate UI event arrives, then fetches
 * balances and reports the outcome. EventBus messages are only queued by the subscriber;
 * handleIncomingEvents drains the queue and turns each AUTH_AUTHENTICATE message into
 * executeSessionRequest with notification handling on. That call signals the start to the
 * management interface and fetches user details. It then requests responsible-gaming details,
 * updates the session limit and expiry timers, and fetches balances. Each reply from the content
 * provider ends in completeWithOptionalError, and failures first log the user out as
 * UNAUTHENTICATED.
 */
package com.calbeza.orchestrator.auth.managers;

import android.os.Bundle;

import app.autherror.AuthError2;
import app.callbacks.AuthFacade;

import com.calbeza.component.interfaces.BundleResultReceiver;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.user.UserSession;
import com.calbeza.orchestrator.enums.LogoutType;

import org.greenrobot.eventbus.Subscribe;

public final class SessionRequestManager extends BaseAuthenticationManager implements SessionRequestHandler {

    public static final String TAG = "com.calbeza.orchestrator.auth.managers.y";
    /**
     * Default for a missing REMAINING_SESSION_TIME entry, so that an absent value leaves the
     * session limit manager untouched instead of pushing a bogus time.
     */
    private static final int INCORRECT_REMAINING_SESSION_TIME = -1001;

    public interface SessionCompletionCallback {
        void onComplete(UserSession user, AuthError2 error);
    }

    public SessionRequestManager(AuthFacade facade) {
        super(facade);
        register();
    }

    /**
     * Tells the management interface first and the optional callback second, both with the current
     * user; a null error is how success is reported.
     */
    private void completeWithOptionalError(AuthError2 maybeError, SessionCompletionCallback callback) {
        getManagementInterface().sessionRequestFinished(getUser(), maybeError);
        if (callback != null) {
            callback.onComplete(getUser(), maybeError);
        }
    }

    private void sessionRequestDidFail(AuthError2 error, SessionCompletionCallback sessionCompletion) {
        // Marks the logout as not user-initiated before logging out, so the logout that follows is
        // treated as a session failure; both callers in this class pass a null error.
        AppDep.getDep().getAuthenticationProvider().setLogoutViaUserAction(false);

        getLogoutManager().logout(LogoutType.UNAUTHENTICATED);

        completeWithOptionalError(error, sessionCompletion);
    }

    private void doSessionRequest(boolean handleNotifications, UiEventMessage.ResultReceiver receiver) {
        // Adapts the UI message's receiver to the completion callback type so both entry paths
        // share executeSessionRequest.
        SessionCompletionCallback sessionCompletionCallback = (user, error) -> receiver.onComplete(user, error);
        executeSessionRequest(handleNotifications, sessionCompletionCallback);
    }

    @Override
    public void executeSessionRequest(boolean handleNotifications, SessionCompletionCallback sessionCompletion) {
        // Pairs with sessionRequestFinished in completeWithOptionalError, which runs once the
        // asynchronous fetches below reply.
        getManagementInterface().sessionRequestStarted();

        fetchUserData(handleNotifications, sessionCompletion);
    }

    private void fetchUserData(boolean handleNotifications, SessionCompletionCallback sessionCompletion) {
        AppDep.getDep().getContentProvider().fetchUserDetails(new BundleResultReceiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // Any result code other than TRUE, including unknown codes, is treated as failure
                // and triggers the logout path.
                if (ResultReceiverWithSuccess.SuccessResult.getByValue(resultCode) != ResultReceiverWithSuccess.SuccessResult.TRUE) {
                    sessionRequestDidFail(null, sessionCompletion);
                    return;
                }

                // Read now because the inner balances receiver shadows resultData; the captured
                // flag decides the final error.
                boolean notificationsRequired = resultData.getBoolean("NOTIFICATIONS_REQUIRED", false);

                // With WageringSummary enabled only the wagering summary is requested; otherwise
                // reality check details are requested, plus activity details when
                // ActivityReminders is also on.
                if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.WageringSummary)) {
                    // request wagering summary details
                    AppDep.getDep().getContentProvider().requestWageringSummaryDetails();
                } else {
                    // ensure reality check details are retrieved
                    AppDep.getDep().getContentProvider().requestRealityCheckDetails();
                    if(AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.ActivityReminders)) {
                        // ensure activity details are retrieved
                        AppDep.getDep().getContentProvider().requestActivityDetails();
                    }
                }

                // ensure inactivity details are retrieved
                AppDep.getDep().getContentProvider().requestInactivityCheckSession();

                // Only a value actually present in the bundle reaches the session limit manager.
                int remainingSessionTime = resultData.getInt("REMAINING_SESSION_TIME", INCORRECT_REMAINING_SESSION_TIME);
                if (remainingSessionTime != INCORRECT_REMAINING_SESSION_TIME) {
                    getSessionLimitManager().updateRemainingSessionTime(remainingSessionTime);
                }

                // The expiry manager may be absent, so timing starts only when one exists.
                if (getSessionExpiryManager() != null) {
                    getSessionExpiryManager().startTiming();
                }

                // Balances are fetched only after user details succeed, and their result alone
                // decides between completion and the failure path.
                AppDep.getDep().getContentProvider().fetchUserBalances(new ResultReceiverWithSuccess() {
                    @Override
                    public void onReceiveResult(int resultCode, Bundle resultData) {
                        if (ResultReceiverWithSuccess.SuccessResult.getByValue(resultCode) == ResultReceiverWithSuccess.SuccessResult.TRUE) {
                            // The notifications-required error is reported only when the server
                            // asked for notifications and the caller opted in; for example, a
                            // server flag of true with handleNotifications false completes with a
                            // null error.
                            AuthError2 error = notificationsRequired && handleNotifications ? AuthError2.notificationsRequired() : null;
                            completeWithOptionalError(error, sessionCompletion);
                        } else {
                            sessionRequestDidFail(null, sessionCompletion);
                        }
                    }
                });
            }
        });
    }

    @Subscribe
    public void onEventMessage(UiEventMessage uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public void handleIncomingEvents() {
        // Drains every queued event; events of any type, including AUTH_AUTHENTICATE, are also
        // passed to the base handler after the switch.
        while (hasUIEvents()) {
            UiEvent event = getUiEvent();
            switch (event.getUIEventType()) {
                case AUTH_AUTHENTICATE:
                    UiEventMessage uiEventMessage = (UiEventMessage) event;
                    // UI-triggered requests always ask for notification handling, so a
                    // notifications-required reply surfaces as an error to the message's callback.
                    doSessionRequest(true, uiEventMessage.getCallback());
                    break;

                default:
                    break;
            }

            super.handleIncomingEvents(event);
        }
    }

}

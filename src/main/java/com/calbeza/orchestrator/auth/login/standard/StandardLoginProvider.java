/*
 * Drives the standard login flow: it queues bus events, turns dialog actions into login requests,
 * and turns login results into dialog updates, analytics and external callbacks. A LOGIN_CLICKED
 * action clears stored user data and starts a request through the login manager, which reports
 * back through loginSuccess or loginDidFail as a LoginController.LoginDelegate. Success asks the
 * dialog to dismiss and completes authentication, while most failures send FAILURE or UNDERAGE
 * status updates back to the dialog. Dismissals of the dialog are mapped to external-callback
 * calls according to the status they carry.
 */
package com.calbeza.orchestrator.auth.login.standard;

import android.os.Bundle;

import app.autherror.AuthError2;
import app.callbacks.AuthFacade;
import app.uimessage.AuthMessage;
import app.uimessage.StatusCallbackMessage;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.LocalizedStringProvider;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.StringResourceIds;
import com.calbeza.orchestrator.auth.AuthenticationConstants;
import com.calbeza.orchestrator.auth.Log;
import com.calbeza.orchestrator.auth.managers.AnalyticsFacade;
import com.calbeza.orchestrator.auth.managers.LoginController;
import com.calbeza.orchestrator.auth.providers.AbstractAuthProvider;
import com.calbeza.orchestrator.auth.ui.viewcontrollers.AlertDialogFragment;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;
import com.calbeza.orchestrator.auth.user.UserSession;

import events.TypedUiEventMessage;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public final class StandardLoginProvider extends AbstractAuthProvider implements LoginController.LoginDelegate, StandardLoginDelegate {

    public static final String TAG = "com.calbeza.orchestrator.auth.login.standard.c";

    /**
     * Registers for bus events as soon as it is constructed.
     */
    public StandardLoginProvider(AuthFacade authenticationService) {
        super(authenticationService);
        register();
    }

    @Subscribe
    public void onEventMessage(AuthMessage message) {
        addToUIEventQueue(message);
    }

    @Subscribe
    public void onEventMessage(TypedUiEventMessage<?> message) {
        addToUIEventQueue(message);
    }

    /**
     * The message's status ordinal is mapped through StandardLoginStatus; only LOGIN_CLICKED
     * triggers work, and any other status is ignored.
     */
    private void handleDialogAction(final AuthMessage authMessage) {
        switch (StandardLoginStatus.getStatus(authMessage.getStatusOrdinal())) {
            case LOGIN_CLICKED : {
                loginClicked(authMessage.getUsername(), authMessage.getPassword(), authMessage.getKeepMeLoggedIn());
            } break;
        }
    }

    public void sendUpdateStatus(UIEventMessageType messageType, StandardLoginStatus status) {
        sendUpdateStatus(messageType, status, null);
    }

    public void sendUpdateStatus(UIEventMessageType messageType, StandardLoginStatus status, final ConfirmResultReceiver callback) {
        StatusCallbackMessage.Companion.invoke(messageType, status, callback);
    }

    @Override
    public boolean shouldDisplaySimpleLoginDialog() {
        return getExternalAppConfiguration().getShouldDisplaySimpleLoginDialog();
    }

    @Override
    public boolean shouldSetKeepMeLoggedInCheckbox() {
        // Both prefill checks rest on whether stored authentication data exists.
        return hasUserAuthenticationData();
    }

    @Override
    public boolean shouldInsertStoredUsername() {
        return hasUserAuthenticationData();
    }

    @Override
    public String getStoredUsername() {
        return getUserAuthenticationData().getUsername();
    }

    @Override
    public boolean isKeepMeLoggedInEnabled() {
        return getUserAuthenticationData().isKeepMeLoggedInEnabled();
    }

    @Override
    public boolean shouldShowKeepMeLoggedIn() {
        // Keep-me-logged-in is offered only when the members service allows it and neither
        // passcode nor fingerprint login is enabled; for example, a user with fingerprint login on
        // never sees the option.
        return getMembersServiceManager().isKeepMeLoggedInAuthenticationAllowed()
                && !getUserAuthenticationData().passcodeIsEnabled()
                && !getUserAuthenticationData().fingerprintIsEnabled();
    }

    public void loginClicked(final String username, final String password, final boolean keepMeLoggedIn) {
        // Stored username, authenticated flag and currency are cleared before the request, so a
        // failed attempt leaves none of the previous values behind.
        clearStoredUsername();
        // The session's username is the form's; a failed login resets the session.
        getUser().setUsername(username);

        // Setup for the standard login must come before the request is executed.
        getLoginManager().setupForStandardLogin();
        getLoginManager().executeLoginRequest(username, password, keepMeLoggedIn);
    }

    public void loginDidCancel() {
        getExternalCallbacksManager().authenticationDidFinishLogic();
    }

    private void clearStoredUsername() {
        getUserAuthenticationData().setUsername(null);
        getUserAuthenticationData().setAuthenticated(false);
        getUserAuthenticationData().setCurrency(null);
    }

    @Override
    public void loginSuccess(final LoginController loginController, final UserSession session) {
        // Dismisses the login dialog with LOGIN_SUCCESS before any bookkeeping, without a
        // callback.
        StatusCallbackMessage.Companion.invoke(UIEventMessageType.AUTH_STANDARD_LOGIN_DIALOG_DISMISS_REQUEST, StandardLoginStatus.LOGIN_SUCCESS);

        // The stored username is replaced by the session's username only when remembering is on;
        // otherwise it is cleared to null.
        final String authenticatedUsername = getUserAuthenticationData().shouldRememberUsername() ? session.getUsername() : null;
        getUserAuthenticationData().setUsername(authenticatedUsername);

        HashMap<String, String> googleAnalyticsDetails = new HashMap<>();
        googleAnalyticsDetails.put("Auth Type", AuthenticationConstants.AuthMethods.Standard.getAuthType());
        AnalyticsFacade.get().tagEvent("Login", googleAnalyticsDetails);

        // A second event, tagged with the AutoLogin auth type, is recorded only when
        // keep-me-logged-in is enabled; a fresh map keeps the Standard entry out of it.
        if (getUserAuthenticationData().isKeepMeLoggedInEnabled()){
            googleAnalyticsDetails = new HashMap<>();
            googleAnalyticsDetails.put("Auth Type", AuthenticationConstants.AuthMethods.AutoLogin.getAuthType());
            AnalyticsFacade.get().tagEvent("Alternative Auth Setup", googleAnalyticsDetails);
        }
        // Authentication completion runs last, after storage and analytics are updated.
        loginDidAuthenticateUser();
    }

    @Override
    public void loginDidFail(final LoginController loginController, final AuthError2 error) {
        // A new Throwable is passed so the log carries the current stack trace.
        Log.logError(StandardLoginProvider.class, Log.MethodName.handleLoginDidFail, error, new Throwable());

        // Errors the library cannot handle go to the base failure handler, and cancelled
        // notifications end the flow like a cancel. Anything else stays in the dialog as an
        // UNDERAGE or FAILURE status update.
        if (error.cannotBeHandledWithinLibrary()) {
            loginDidFail(error);
        } else if (error.isNotificationsCancelledError()) {
            loginDidCancel();
        } else {
            if (error.isLoginUnderageError()) {
                sendUpdateStatus(UIEventMessageType.AUTH_STANDARD_LOGIN_DIALOG_UPDATE, StandardLoginStatus.UNDERAGE);
            } else {
                sendUpdateStatus(UIEventMessageType.AUTH_STANDARD_LOGIN_DIALOG_UPDATE, StandardLoginStatus.FAILURE);
            }
        }
    }

    @Override
    public void presentStandardLogin() {
        getPresentationLayer().presentStandardLoginDialog();
        AnalyticsFacade.get().tagScreen("Standard Login Dialog", null);
    }

    @Override
    public void genericDismissRequest(ConfirmResultReceiver callback){
        // The callback goes out with the DISMISS request; when an
        // AUTH_STANDARD_LOGIN_DIALOG_DISMISSED message later arrives with status DISMISS,
        // handleDialogDismissed confirms whatever callback that message carries.
        sendUpdateStatus(UIEventMessageType.AUTH_STANDARD_LOGIN_DIALOG_DISMISS_REQUEST, StandardLoginStatus.DISMISS, callback);
    }

    /**
     * Tags the alert with AUTH_STANDARD_LOGIN_CONFIRMATION_ALERT_RESULT and the status ordinal,
     * the pair that handleIncomingEvents dispatches on; for example, FAILED is stored as 0.
     */
    private Bundle createParamsBundle(final int status) {
        final Bundle data = new Bundle();
        data.putInt("MESSAGE_TYPE_KEY", UIEventMessageType.AUTH_STANDARD_LOGIN_CONFIRMATION_ALERT_RESULT.getValue());
        data.putInt("MESSAGE_STATUS_KEY", status);

        return data;
    }

    @Override
    public Bundle getAlertParameters(final StandardLoginStatus status) {
        // Title, message and button text are the same authentication-failed strings whatever the
        // status; only the status ordinal differs.
        final Bundle data = createParamsBundle(status.ordinal());
        final LocalizedStringProvider stringsProvider = AppDepComponent.componentDep.getStringsProvider();

        final String title = stringsProvider.getString("Auth", "AuthenticationFailed", StringResourceIds.auth_alert_auth_failed_title);
        final String message = stringsProvider.getString("Auth", "AlertFailedMessage", StringResourceIds.auth_alert_auth_failed_message);
        final String buttonText = stringsProvider.getString("General", "Continue", StringResourceIds.auth_alert_auth_failed_button);

        return AlertDialogFragment.getBundle(data, title, message, buttonText);
    }

    private void handleConfirmationAlertResult(StandardLoginStatus status) {
        // Only a FAILED result triggers the failure handling; other statuses are ignored.
        switch (status) {
            case FAILED: {
                handleLoginFailed();
            } break;
        }
    }

    private void handleDialogDismissed(StandardLoginStatus status, ConfirmResultReceiver callback) {
        // LOST_LOGIN_CLICKED has no break, so after reporting the lost-login tap it also runs the
        // CANCEL_CLICKED branch and finishes the logic. DISMISS confirms a non-null callback;
        // other statuses do nothing.
        switch (status) {
            case LOST_LOGIN_CLICKED: {
                getExternalCallbacksManager().authenticationTappedLostLogin();
            }
            case CANCEL_CLICKED: {
                getExternalCallbacksManager().authenticationDidFinishLogic();
            } break;
            case JOIN_CLICKED: {
                getExternalCallbacksManager().authenticationTappedJoin();
            } break;
            case DISMISS : {
                if(callback != null){
                    callback.onConfirmed();
                }
            }
            default:
                break;
        }
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()){
            final UiEvent uiEvent = this.getUiEvent();

            // Confirmation results are decoded from getStatus, while dismissals use
            // getStatusOrdinal; both values are fed to StandardLoginStatus.getStatus.
            switch (uiEvent.getUIEventType()) {
                case AUTH_STANDARD_LOGIN_DIALOG_ACTION : {
                    handleDialogAction((AuthMessage) uiEvent);
                } break;
                case AUTH_STANDARD_LOGIN_CONFIRMATION_ALERT_RESULT : {
                    handleConfirmationAlertResult(StandardLoginStatus.getStatus(((AuthMessage) uiEvent).getStatus()));
                } break;
                case AUTH_STANDARD_LOGIN_DIALOG_DISMISSED : {
                    AuthMessage message = (AuthMessage) uiEvent;
                    handleDialogDismissed(StandardLoginStatus.getStatus(message.getStatusOrdinal()), message.getCallback());
                } break;
                // A notification dismiss request is forwarded to the login dialog as a DISMISS
                // request, keeping its callback.
                case AUTH_NOTIFICATION_DISMISS_REQUEST : {
                    genericDismissRequest(((TypedUiEventMessage<?>) uiEvent).getCallback());
                } break;
                default: break;
            }

            // Each event is also handed to the base class, whatever its type.
            super.handleIncomingEvents(uiEvent);
        }
    }
}

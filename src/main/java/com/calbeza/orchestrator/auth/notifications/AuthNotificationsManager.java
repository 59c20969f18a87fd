/*
 * Queues UI, simple and auth messages from EventBus and drains them in handleIncomingEvents,
 * routing notification events to a web view dialog. A notifications-required event dismisses other
 * dialogs and then reopens the closable account notifications page; verification, escalated
 * activity and gaming-access events open their own pages, which cannot be closed. Page URLs come
 * from the members or CSP base URL depending on MembersPostMessaging, with a per-type sequence
 * parameter. When the notifications dialog is dismissed, an AUTH_AUTHENTICATE message reruns the
 * session request. Its callback either reopens the page while under the reopen limit or posts
 * AUTH_NOTIFICATIONS_COMPLETE and resets the shared counter and progress flag.
 */
package com.calbeza.orchestrator.auth.notifications;

import android.os.Bundle;

import app.autherror.AuthError2;
import app.callbacks.AuthFacade;
import app.uimessage.AuthMessage;

import com.calbeza.component.components.webviews.members.NotificationsWebViewFragment;
import com.calbeza.component.interfaces.DialogModel;
import com.calbeza.component.interfaces.PresentationListener;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.DialogPriorities;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.uiEvents.SimpleUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.utilities.AccessibilityHelper;
import com.calbeza.component.utilities.UrlString;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.managers.SessionRequestManager;
import com.calbeza.orchestrator.auth.providers.AbstractAuthProvider;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage;
import com.calbeza.orchestrator.auth.user.UserSession;

import events.TypedUiEventMessage;
import org.greenrobot.eventbus.Subscribe;
import notification.dialog.NotificationDialogModel;

/**
 * This manager shows members notifications in a web view dialog and re-runs the session request
 * once the notifications dialog has been dismissed.
 */
public final class AuthNotificationsManager extends AbstractAuthProvider {
    public static final String TAG = "com.calbeza.orchestrator.auth.notifications.a";

    /**
     * True from the moment a page is opened until dismissCallback ends without reopening the page.
     */
    private boolean inProgress;
    /**
     * Counts page reopenings within one dismiss chain; cleared back to zero whenever the chain
     * completes.
     */
    private int notifications_handled = 0;
    /**
     * Compared with != after each reopen increments the counter from zero, so the page reopens ten
     * times and the eleventh required error ends with maxLimitReached.
     */
    private final static int NOTIFICATIONS_MAX_LIMIT = 10;
    /**
     * Used to trim a single trailing slash from base URLs before a path is appended.
     */
    private final static String URL_SLASH = "/";

    public AuthNotificationsManager(AuthFacade facade) {
        super(facade);
        register();
    }

    @Subscribe
    public void onEventMessage(UiEventMessage uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }

    @Subscribe
    public void onEventMessage(SimpleUIEventMessage uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }

    @Subscribe
    public void onEventMessage(AuthMessage uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            UiEvent event = getUiEvent();
            switch (event.getUIEventType()) {
                case AUTH_NOTIFICATIONS_REQUIRED:
                    // requestNotificationDialogDismiss is given to the global dismiss as its
                    // callback and is also called directly here.
                    getPresentationLayer().requestGlobalDialogDismiss(() -> requestNotificationDialogDismiss());
                    requestNotificationDialogDismiss();
                    break;
                case AUTH_NOTIFICATIONS_DIALOG_DISMISSED:
                    // Re-runs authentication so the server can say whether more notifications are
                    // still pending.
                    handleNotificationDismissed();
                    break;
                // These three event types open pages that cannot be closed; other event types only
                // reach the base handler.
                case SHOW_VERIFICATION_REQUIRED:
                    handleMembersNotifications(NotificationsType.STEP_UP_VERIFICATION, false);
                    break;
                case SHOW_ESCALATED_ACTIVITY:
                    handleMembersNotifications(NotificationsType.ESCALATED_ACTIVITY, false);
                    break;
                case NOTIFICATION_ACCOUNT_ACCESS_GAMING:
                    handleMembersNotifications(NotificationsType.ACCOUNT_ACCESS_GAMING_APP_SAGALA, false);
                    break;
            }

            super.handleIncomingEvents(event);
        }
    }

    /**
     * The account page is closable; this is what a confirmed notification-dialog dismiss request
     * reopens.
     */
    public void handleMembersNotifications() {
        handleMembersNotifications(NotificationsType.ACCOUNT, true);
    }

    public void handleMembersNotifications(NotificationsType type, DialogPriorities priority,
                                           PresentationListener presentationListener,
                                           boolean dismissOnLogout,
                                           boolean closable) {
        // Set before the URL is built, so isInProgress reports true while the page is being shown.
        inProgress = true;
        String memberNotificationsUrl = getFullNotificationUrl(type);
        // In accessibility mode the URL gets the helper's accessibility parameter before it is
        // handed to the fragment.
        if (getAccessibilityUtils().isAccessibilityMode()) {
            memberNotificationsUrl = getAccessibilityUtils().applyAccessibilityParam(new UrlString(memberNotificationsUrl)).toString();
        }
        NotificationsWebViewFragment.showNotificationsPage(
                UIEventMessageType.LOAD_NOTIFICATIONS_URL_V2,
                getModel(priority, presentationListener, dismissOnLogout, memberNotificationsUrl, closable)

        );
    }

    public void handleMembersNotifications(NotificationsType type, boolean closable) {
        // Uses system default priority with no presentation listener, and the dialog is removed on
        // logout.
        handleMembersNotifications(type, DialogPriorities.SYSTEM_DEFAULT, null, true, closable);
    }

    /**
     * StepUpVerification only affects STEP_UP_VERIFICATION pages; otherwise MembersPostMessaging
     * picks notificationSequence parameters and its absence picks sequence parameters. For
     * example, with both flags off, ESCALATED_ACTIVITY yields the CSP base plus
     * /notifications/account?sequence=RgTriggerPopupStatus; ACCOUNT pages get no parameter.
     */
    private String getFullNotificationUrl(NotificationsType type) {
        String url = getBaseNotificationUrl();
        String extraQueryParam = "";

        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.StepUpVerification)
                && type == NotificationsType.STEP_UP_VERIFICATION) {
            extraQueryParam = AppDep.getDep().getClientConstantsProvider().getStepUpVerificationLink();
        } else if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.MembersPostMessaging)) {
            if (type == NotificationsType.ESCALATED_ACTIVITY) {
                extraQueryParam = "?notificationSequence=RgTriggerPopupStatus";
            } else if (type == NotificationsType.SESSION_LIMIT) {
                extraQueryParam = "?notificationSequence=StandardLogout";
            } else if (type == NotificationsType.ACCOUNT_ACCESS_GAMING_APP_SAGALA) {
                extraQueryParam = "?notificationSequence=accountAccessGamingAppSagala";
            }
        } else if (type == NotificationsType.ESCALATED_ACTIVITY) {
            extraQueryParam = "?sequence=RgTriggerPopupStatus";
        } else if (type == NotificationsType.SESSION_LIMIT) {
            extraQueryParam = "?sequence=StandardLogout";
        } else if (type == NotificationsType.ACCOUNT_ACCESS_GAMING_APP_SAGALA) {
            extraQueryParam = "?sequence=accountAccessGamingAppSagala";
        }

        return url + extraQueryParam;
    }

    private String getBaseCspUrl() {
        String baseUrl = getExternalAppConfiguration().getBaseCSPURL();
        // Removes at most one trailing slash, so a base ending in two slashes keeps one.
        return baseUrl.endsWith(URL_SLASH) ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    private String getBaseMembersUrl() {
        String baseUrl = getExternalAppConfiguration().getBaseMembersURL(null);
        return baseUrl.endsWith(URL_SLASH) ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    /**
     * The same flag decides both the base host and the query parameter style in
     * getFullNotificationUrl, keeping the two consistent.
     */
    private String getBaseNotificationUrl() {
        if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.MembersPostMessaging)) {
            return getBaseMembersUrl() + "/members/services/notifications/process";
        } else {
            return getBaseCspUrl() + "/notifications/account";
        }
    }

    private void handleNotificationsComplete(AuthError2 error) {
        // Announces the end of notification handling; a null error means the user ended up
        // authenticated.
        UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_NOTIFICATIONS_COMPLETE, error);
    }

    private void handleNotificationDismissed() {
        // The message carries dismissCallback, which the session request manager runs with
        // notification handling on once the rerun finishes.
        UiEventMessage.Companion.invoke(UIEventMessageType.AUTH_AUTHENTICATE, dismissCallback());
    }

    /** Runs handleNotificationDismissed's session result handler (DelegatingCompletionCallback's other case). */
    public static void invokeDismissCallback(AuthNotificationsManager manager, UserSession user, AuthError2 error) {
        manager.dismissCallback().onComplete(user, error);
    }

    /**
     * Each call builds a new lambda, but all of them share this manager's counter and progress
     * flag.
     */
    private SessionRequestManager.SessionCompletionCallback dismissCallback() {
        return (user, error) -> {
            // A notifications-required error means the server still has notifications pending, so
            // the page is reopened until the counter reaches the limit.
            if (error != null && error.isMembersNotificationsRequiredError()) {
                if (notifications_handled != NOTIFICATIONS_MAX_LIMIT) {
                    handleMembersNotifications(NotificationsType.ACCOUNT, true);
                    notifications_handled++;
                    return;
                } else {
                    handleNotificationsComplete(AuthError2.notificationsMaxLimitReached());
                }
            } else {
                // Without a required error the user's authentication state decides the outcome: an
                // authenticated user passes any error through, anyone else gets a cancelled error.
                if (user.getUserAuthenticationData().isAuthenticated()) {
                    handleNotificationsComplete(error);
                } else {
                    handleNotificationsComplete(AuthError2.notificationsCancelledError());
                }
            }
            // Reached on every branch except a reopen, so a later dismiss chain starts counting
            // from zero again.
            notifications_handled = 0;
            inProgress = false;
        };
    }

    public DialogModel getModel(DialogPriorities priorities,
                                PresentationListener presentationListener,
                                boolean dismissOnLogout,
                                String url, boolean closable) {
        // The dialog is keyed by the notifications fragment tag and carries the URL and closable
        // flag as its data.
        return com.calbeza.component.providers.DialogModel.create(NotificationsWebViewFragment.Companion.getFragmentTag())
                .withDialogData(new NotificationDialogModel(url, closable).getDialogData())
                .withPriority(priorities)
                .withPresentationLayerCallback(presentationListener)
                .withDismissOnLogout(dismissOnLogout);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    private void requestNotificationDialogDismiss() {
        // request a dialog dismiss, when the dialog is closed we will reload the notification url
        TypedUiEventMessage.Companion.invoke(UIEventMessageType.AUTH_NOTIFICATION_DISMISS_REQUEST, new ConfirmResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // Reopens the account page whatever result code the dismiss confirmation returns.
                handleMembersNotifications();
            }
        });
    }

    @Override
    public void genericDismissRequest(ConfirmResultReceiver receiver) {
        // notifications are not dismissed by the generic dismiss request
    }

    public AccessibilityHelper getAccessibilityUtils() {
        return AccessibilityHelper.INSTANCE;
    }
}

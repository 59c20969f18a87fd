/*
 * Finishes a logout once the management interface reports the outcome of willLogout. On success it
 * marks the user and the stored auth data as unauthenticated on the calling thread, then posts the
 * rest to LogoutManager's background handler. There it may request a logout from the content
 * provider, resets the user and, when needed, the auth data, and then notifies the management
 * interface. A failed result does nothing.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.orchestrator.AppDep;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.orchestrator.enums.LogoutType;

public final class LogoutCallback extends ResultReceiverWithSuccess {

    final LogoutManager logoutManager;
    final LogoutType logoutType;

    // Static entry point used by the task posted to the logout handler.
    public static void runLogoutCompleted(LogoutCallback logoutCallback, LogoutType logoutType) {
        logoutCallback.invokeLogoutCompleted(logoutType);
    }

    public LogoutCallback(LogoutManager logoutManager, LogoutType logoutType) {
        this.logoutManager = logoutManager;
        this.logoutType = logoutType;
    }

    private void invokeLogoutCompleted(LogoutType logoutType) {
        // No content-provider logout for UNAUTHENTICATED or SESSION_LIMIT_REACHED, or when the
        // user lacks the 04 session cookie; keep-me-logged-in is passed along with the request.
        if (!logoutType.equals(LogoutType.UNAUTHENTICATED) && !logoutType.equals(LogoutType.SESSION_LIMIT_REACHED) && logoutManager.getUser().has04SessionCookie()) {
            AppDep.getDep().contentProvider.requestLogout(logoutManager.getUserAuthenticationData().isKeepMeLoggedInEnabled());
        }
        // The auth data is also cleared only when keep-me-logged-in is enabled and the type is not
        // UNAUTHENTICATED; for example, a STANDARD logout with keep-me-logged-in on clears both.
        if (!logoutManager.getUserAuthenticationData().isKeepMeLoggedInEnabled() || logoutType.equals(LogoutType.UNAUTHENTICATED)) {
            logoutManager.getUser().reset();
        } else {
            logoutManager.getUserAuthenticationData().resetAuthenticationData();
            logoutManager.getUser().reset();
        }
        logoutManager.getManagementInterface().loggedOut();
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            logoutManager.getUser().setAuthenticated(false);
            logoutManager.getUserAuthenticationData().setAuthenticated(false);
            // Posted so the cleanup runs on the LogoutProcess thread rather than the thread that
            // reported the result.
            logoutManager.logoutHandler.post(() -> invokeLogoutCompleted(logoutType));
        }
    }
}

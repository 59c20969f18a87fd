/*
 * Lists what the standard login screen asks of its provider: prefill of stored credentials,
 * keep-me-logged-in options, alert contents and presentation.
 */
package com.calbeza.orchestrator.auth.login.standard;

import android.os.Bundle;

public interface StandardLoginDelegate {
    boolean shouldSetKeepMeLoggedInCheckbox();
    boolean shouldInsertStoredUsername();
    String getStoredUsername();
    boolean isKeepMeLoggedInEnabled();
    boolean shouldDisplaySimpleLoginDialog();
    boolean shouldShowKeepMeLoggedIn();
    Bundle getAlertParameters(StandardLoginStatus status);
    void presentStandardLogin();
}

/*
 * Gives the reality-check dialog its state, interval and logged-in duration in seconds, and
 * receives its four button taps.
 */
package com.calbeza.component.components.reality_check_dialog;

public interface RealityCheckDialogCallbacks {
    RealityCheckState getRealityCheck();

    int getIntervalSec();

    int getLoggedInDurationSecs();

    void onTapAccountHistory();

    void onTapResponsibleGambling();

    void onTapLogout();

    void onTapStayLoggedIn();
}

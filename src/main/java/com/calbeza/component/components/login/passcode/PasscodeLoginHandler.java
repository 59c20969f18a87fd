/*
 * Contract for passcode login: sets a PIN from a string, builds alert parameters per status,
 * reports remaining attempts, and decides whether to offer passcode or initial login.
 */
package com.calbeza.component.components.login.passcode;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface PasscodeLoginHandler {
    void attemptSetPin(@NotNull String str);

    @NotNull
    Bundle getAlertParameters(@NotNull PasscodeStatus passcodeStatus);

    int getRemainingAttempts();

    boolean shouldOfferPasscodeLogin();

    boolean shouldShowInitialLogin();
}

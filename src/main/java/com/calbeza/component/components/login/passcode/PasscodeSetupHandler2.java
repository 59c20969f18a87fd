/*
 * Contract for passcode setup: builds alert parameters for a setup status, with an overload taking
 * an extra flag, and offers or presents the setup dialog, reporting through a boolean callback.
 */
package com.calbeza.component.components.login.passcode;

import android.os.Bundle;

import com.calbeza.component.interfaces.BooleanCallback;

import org.jetbrains.annotations.NotNull;

public interface PasscodeSetupHandler2 {
    @NotNull
    Bundle getAlertParameters(@NotNull PasscodeSetupStatus passcodeSetupStatus);

    @NotNull
    Bundle getAlertParameters(@NotNull PasscodeSetupStatus passcodeSetupStatus, boolean z);

    void offerPasscodeSetup(@NotNull BooleanCallback booleanCallback);

    void presentPasscodeSetupDialog(BooleanCallback booleanCallback);
}

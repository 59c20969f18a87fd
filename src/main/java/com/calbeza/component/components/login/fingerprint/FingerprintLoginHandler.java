/*
 * Contract for fingerprint login: checks whether fingerprint login can be enabled or offered,
 * builds alert parameters for a status, initialises biometrics on an activity, and offers setup
 * through a boolean callback.
 */
package com.calbeza.component.components.login.fingerprint;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calbeza.component.interfaces.BooleanCallback;

import org.jetbrains.annotations.NotNull;

public interface FingerprintLoginHandler {
    boolean canEnableFingerprintAuthentication();

    @NotNull
    Bundle getAlertParameters(@NotNull FingerprintStatus fingerprintStatus);

    @NotNull
    Bundle getAlertParameters(@NotNull FingerprintStatus fingerprintStatus, boolean z);

    void initBiometric(@NotNull FragmentActivity fragmentManager);

    void offerFingerprintSetup(@NotNull BooleanCallback booleanCallback);

    void onResume();

    boolean shouldOfferFingerprintLogin();
}

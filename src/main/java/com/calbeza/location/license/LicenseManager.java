/*
 * Supplies a license to callers. The stored one is reused while it is unexpired; otherwise a fresh
 * one is fetched over the network and saved. getLicense wraps the caller's callback so that a
 * fetched license already past its expiry is logged and turned into a failure. Failures for
 * background checks go straight to the caller. For any other reason an error dialog is shown
 * first, and the caller learns of the failure only after the user confirms it.
 */
package com.calbeza.location.license;

import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.check.model.CheckReason;
import com.calbeza.location.error.ErrorHandler;
import com.calbeza.location.error.ExpiredExpiryDateLicenseError;
import com.calbeza.location.error.LocationErrorInfo;
import com.calbeza.location.logger.Log;
import com.calbeza.location.logger.Logger;
import network.RequestCallback;
import dialog.ConfirmedCallback;

import java.util.Map;

public final class LicenseManager {

    private LicenseStorage licenseStorage;

    {
        licenseStorage = new LicenseStorage();
    }

    //Public API

    public void getLicense(final CheckReason reason, final LicenseCallback completion) {
        // This wrapper is used only on the network path. The cached path further down calls the
        // caller's callback directly and skips these checks.
        final LicenseCallback internalCompletion = new LicenseCallback() {
            @Override
            public void onSuccess(String value) {
                // requestLicense has just saved the response, so this rechecks the new expiry. For
                // example, an "expires" value already in the past makes the fetch fail here.
                if (licenseStorage.isLicenseExpired()) {
                    final Map<String, String> map = Log.createExtraParam(Log.ExtraParam.expiryDate, String.valueOf(licenseStorage.getExpiryValue()));
                    map.put(Log.ExtraParam.dateNow.name(), String.valueOf(System.currentTimeMillis()));
                    Log.log(Logger.LogLevel.ERROR, "Received LicenseResponse with expired expiry date (time in millis)", new Throwable(), map);
                    // This calls the wrapper's own onFailure, so an expired license also goes
                    // through the background-or-dialog choice below.
                    onFailure(new ExpiredExpiryDateLicenseError());

                    return;
                }
                completion.onSuccess(value);
                return;
            }

            @Override
            public void onFailure(final LocationErrorInfo error) {

                // For gameRoundStart, the only other reason, the caller's failure waits until the
                // dialog is confirmed. If it is never confirmed, the caller receives no result.
                if (reason == CheckReason.background) {
                    completion.onFailure(error);
                } else {
                    ErrorHandler errorHandler = LocationServiceImpl.get().getErrorHandler();

                    ConfirmedCallback confirmedCallback = new ConfirmedCallback() {
                        @Override
                        public void onConfirmed() {
                            completion.onFailure(error);
                        }
                    };

                    errorHandler.showErrorDialog(error, confirmedCallback);
                }
            }
        };

        if (shouldRequestLicense()) {
            requestLicense(internalCompletion);
        } else {
            // The stored license is still unexpired, so it is returned synchronously without a
            // network call.
            completion.onSuccess(licenseStorage.getLicenseValue());
        }
    }

    public LicenseStorage getLicenseStorage() {
        return licenseStorage;
    }

    public LicenseRequest getNewLicenseRequest() {
        return new LicenseRequest();
    }

    /**
     * Expiry is the only criterion. A missing stored expiry reads as 0, which always counts as
     * expired.
     */
    public boolean shouldRequestLicense() {
        return licenseStorage.isLicenseExpired();
    }

    //Requesting a license
    private void requestLicense(final LicenseCallback completion) {
        RequestCallback<LicenseResponse> requestCompletion = new RequestCallback<LicenseResponse>() {
            @Override
            public void onSuccess(LicenseResponse responseObject) {
                // Saving before calling back is what lets the wrapper's expiry check see this
                // response's expiry.
                licenseStorage.save(responseObject.license, responseObject.licenseExpiry);
                completion.onSuccess(responseObject.license);
            }

            @Override
            public void onFailure(LocationErrorInfo error) {
                completion.onFailure(error);
            }
        };

        LicenseRequest request = getNewLicenseRequest();
        request.execute(requestCompletion);
    }
}

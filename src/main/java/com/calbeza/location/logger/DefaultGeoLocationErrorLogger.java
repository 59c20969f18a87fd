/*
 * Reports a geolocation error in two ways: it starts an upload of the description and code through
 * LogRequest, then writes a DEBUG entry with the same values through the static Log wrapper. The
 * Error overloads pass on the error's name and code, and the overloads without a callback pass a
 * null completion. The completion hears only the upload's outcome, and a failed upload is also
 * logged at WARN with the error it returned.
 */
package com.calbeza.location.logger;

import com.calbeza.location.error.LocationErrorInfo;

import java.util.Map;

import network.RequestCallback;

/**
 * Default implementation of {@link GeoLocationErrorLogger}
 */
public final class DefaultGeoLocationErrorLogger implements GeoLocationErrorLogger {

    private static final String TAG = "com.calbeza.location.logger.c";

    @Override
    public void logGeoLocationError(com.velvetec.client.Error error) {
        logGeoLocationError(error, null);
    }

    @Override
    public void logGeoLocationError(com.velvetec.client.Error error, LogCallback completion) {
        log(error.name(), error.getCode(), completion);
    }

    @Override
    public void logGeoLocationError(String errorDescription, int errorCode) {
        logGeoLocationError(errorDescription, errorCode, null);
    }

    @Override
    public void logGeoLocationError(String errorDescription, int errorCode, LogCallback completion) {
        log(errorDescription, errorCode, completion);
    }

    /**
     * The DEBUG entry is written here rather than in the upload callbacks, so it is recorded
     * whichever way the upload ends.
     */
    private void log(String errorDescription, int errorCode, LogCallback completion) {
        logToGeolocationApi(errorDescription, errorCode, completion);
        Map<String, String> extraParam = Log.createExtraParam(Log.ExtraParam.className, TAG);
        extraParam.put(Log.ExtraParam.errorCode.name(), String.valueOf(errorCode));
        extraParam.put(Log.ExtraParam.errorDescription.name(), errorDescription);
        // The new Throwable is never thrown; it only hands the logger the current call stack.
        Log.log(Logger.LogLevel.DEBUG, "logGeoLocationError", new Throwable(), extraParam);
    }

    private void logToGeolocationApi(String errorDescription, int errorCode, LogCallback completion) {
        new LogRequest().execute(errorDescription, errorCode, new RequestCallback<LogResponse>() {
            @Override
            public void onSuccess(LogResponse obj) {
                if (completion != null) {
                    completion.onSuccess();
                }
            }

            @Override
            public void onFailure(LocationErrorInfo error) {
                // These values come from the failed upload's error, not from the error that was
                // being reported.
                Map<String, String> extraParam = Log.createExtraParam(Log.ExtraParam.className, TAG);
                extraParam.put(Log.ExtraParam.errorDescription.name(), error.getErrorDescription());
                extraParam.put(Log.ExtraParam.errorCode.name(), String.valueOf(error.getErrorCode()));

                Log.log(Logger.LogLevel.WARN, "Failed to log to GeoLocation/log", new Throwable(), extraParam);
                if (completion != null) {
                    completion.onFailure(error);
                }
            }
        });
    }
}

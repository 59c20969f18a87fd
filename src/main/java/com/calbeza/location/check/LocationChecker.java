/*
 * Runs one geolocation check at a time against the client SDK and turns its outcome into a success
 * flag for callers and a listener. A call configures the client and posts the request to the main
 * looper. The client answers through onGeolocationAvailable, which sends the payload to the
 * server, or through onGeolocationFailed, which passes the SDK error to the error handler with a
 * retry path. Server responses are mapped and then stored and rescheduled, or routed through an
 * IP-change retry and error dialogs. Every path ends in handleCallbacks, which clears the
 * in-progress and retry state and fires the stored completion once.
 */
package com.calbeza.location.check;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calbeza.location.LocationServiceImpl;
import com.calbeza.location.ResourceIds;
import com.calbeza.location.check.model.CheckReason;
import com.calbeza.location.check.model.GeolocationState;
import com.calbeza.location.check.model.LocationCheckErrorReason;
import com.calbeza.location.check.net.GeolocationCheckRequest;
import com.calbeza.location.check.net.GeolocationCheckResponse;
import com.calbeza.location.error.ErrorHandler;
import com.calbeza.location.error.ExpiredExpiryDateCheckError;
import com.calbeza.location.error.RetryAttemptsExceededError;
import com.calbeza.location.geocomplyclient.VelveTecClientWrapper;
import com.calbeza.location.logger.Log;
import com.calbeza.location.logger.Logger;
import com.velvetec.client.ClientDeviceConfigListenerNotFoundException;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.GeolocationInProgressException;
import com.velvetec.client.IVelveTecClient;
import com.velvetec.client.InvalidLicenseFormatException;
import com.velvetec.client.IsUpdatingLocationException;
import com.velvetec.client.NetworkConnectionException;
import com.velvetec.client.PermissionNotGrantedException;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import dialog.ConfirmedCallback;
import location.check.CompletionCallback;
import location.check.GeolocationRecord;
import location.check.GeolocationUpdateListener;
import location.check.ResultCallback2;

public final class LocationChecker
        implements
        VelveTecClientListener,
        GeolocationUpdateListener,
        VelveTecClientDeviceConfigListener {

    /**
     * Bound to the main looper, so geolocation requests are started on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The single pending caller callback; triggerCompletion fires it once and then clears it.
     */
    private ResultCallback2 completion;

    private GeolocationUpdateListener geolocationUpdateListener;

    /**
     * Set after the first IP-changed response, so a second one in the same check ends in an error
     * instead of another retry.
     */
    private boolean isIpChangedRetry;
    /**
     * Counts SDK-error retries against the configured maximum; only handleCallbacks resets it.
     */
    private int sdkErrorRetryCount;
    /**
     * Guards the public checkLocation so that a new request is dropped while one is running.
     */
    private boolean isInProgress;

    /**
     * Shared with the scheduler and with LocationCheckCallback, which read this same record
     * instance.
     */
    GeolocationRecord lastCheckState = new GeolocationRecord();

    /**
     * Field initializers run in order, so the record passed here already exists.
     */
    private LocationCheckScheduler backgroundChecker = new LocationCheckScheduler(lastCheckState);

    private ErrorHandler errorHandler = new ErrorHandler();

    public GeolocationRecord getLastCheckState() {
        return lastCheckState;
    }

    public void setGeoLocationUpdateListener(GeolocationUpdateListener listener) {
        this.geolocationUpdateListener = listener;
    }

    private void checkLocation(CheckReason reason) {
        // Without a user ID no request is made, and the check ends at once as undetermined.
        if (LocationServiceImpl.get().getConfig().getUserId() == null) {
            Log.log(Logger.LogLevel.WARN, "User ID is null when requesting location check", new Throwable());
            handleCallbacks(GeolocationState.undetermined);
        } else {
            VelveTecClientWrapper client = LocationServiceImpl.get().getClient();
            // Registers this checker for client events before the request is posted, so the answer
            // comes back to onGeolocationAvailable or onGeolocationFailed.
            client.setDeviceConfigEventListener(this);
            client.setEventListener(this);
            client.setGeolocationReason(reason.value);
            client.setUserId(LocationServiceImpl.get().getConfig().getUserId());

            isInProgress = true;
            requestGeolocation();
        }
    }

    public void checkLocation(CheckReason reason, ResultCallback2 result) {
        // Any reason other than background counts as a launch.
        boolean isLaunchReason = reason != CheckReason.background;
        // A call made while a check runs returns without invoking its result callback.
        if (isInProgress) {
            return;
        }
        // A still valid record answers at once with true and starts no request.
        if (lastCheckState.isValid()) {
            if (result != null) {
                boolean success = lastCheckState.isValid();
                result.onComplete(success);
            }
        } else {
            // A null result leaves any earlier stored completion in place.
            if (result != null) {
                // Foreground checks show a loading dialog until they complete
                this.completion = isLaunchReason ? getCompletionThroughLoadingInstance(result) : result;
            }
            checkLocation(reason);
        }
    }

    /**
     * Shows the loading dialog right away and returns a callback that closes it before passing the
     * outcome on.
     */
    private ResultCallback2 getCompletionThroughLoadingInstance(final ResultCallback2 result) {
        Context ctx = LocationServiceImpl.get().getConfig().getAppContext();
        String message = ctx.getString(ResourceIds.location_we_are_checking_your_location);
        CompletionCallback loadingInstance =
            LocationServiceImpl.get().getConfig().getDialogProvider().showLoadingDialog(message);
        return success -> completeLoading(loadingInstance, result, success);
    }

    /**
     * Reads back the reason set on the client, so retries and error paths reuse the reason of the
     * running check.
     */
    private CheckReason getClientCheckedReason() {
        VelveTecClientWrapper client = LocationServiceImpl.get().getClient();
        String reasonStr = client.getGeolocationReason();
        return CheckReason.parse(reasonStr);
    }

    private GeolocationCheckRequest getNewLocationCheckRequestInstance() {
        return new GeolocationCheckRequest();
    }

    final void handleCallbacks(final GeolocationState state) {
        // Per-check state is cleared before any callback runs, so a callback that starts a new
        // check is not dropped as in progress.
        sdkErrorRetryCount = 0;
        isIpChangedRetry = false;
        isInProgress = false;
        boolean isStateValid = GeolocationState.valid == state;
        // A pending state that has not expired yet still counts as a success
        boolean isLastCheckValid = lastCheckState.getState() == GeolocationState.pending && ! lastCheckState.isExpired();
        // For example, an undetermined state still succeeds while the record holds pending with a
        // future expiry; once that expiry passes, the same call fails.
        boolean success = isStateValid || isLastCheckValid;
        triggerCompletion(success);
        onGeoLocationDidUpdate(success);
        // A failed outcome also cancels the background timer until a later response refreshes it.
        if (!success) backgroundChecker.stopTimer();
    }

    private void triggerCompletion(boolean success) {
        if (completion != null) {
            completion.onComplete(success);
            completion = null;
        }
    }

    public void undetermineOnIpChange() {
        handleCallbacks(GeolocationState.undetermined);
    }

    /**
     * With a maximum of 3, calls one to three each retry with the stored reason and the fourth
     * goes to the exceeded handling; a maximum of 0 goes there on the first call.
     */
    public void retryLocationCheck() {
        int max = LocationServiceImpl.get().getConfig().getMaxNetRequestRetries();
        if (sdkErrorRetryCount < max) {
            sdkErrorRetryCount++;
            CheckReason r = getClientCheckedReason();
            // Uses the private overload, which skips the in-progress guard and leaves the stored
            // completion waiting.
            checkLocation(r);
        } else {
            handleSdkErrorAttemptsExceeded();
        }
    }

    private void handleSdkErrorAttemptsExceeded() {
        CheckReason r = getClientCheckedReason();
        boolean isLaunchReason = r != CheckReason.background;
        // Launch checks show a retry-exceeded dialog whose confirmation ends the check as
        // undetermined; background checks end as undetermined without a dialog.
        if (isLaunchReason) {
            final ConfirmedCallback callback = new ConfirmationDispatcher(this, 1);
            LocationServiceImpl.get().getErrorHandler().showErrorDialog(new RetryAttemptsExceededError(), callback);
        } else {
            handleCallbacks(GeolocationState.undetermined);
        }
    }

    private void handleIpChanged() {
        // The first IP change retries once with the same reason; a second in the same check
        // reports an unconfirmed boundary and ends as undetermined.
        if (isIpChangedRetry) {
            errorHandler.handleErrorReasons(LocationCheckErrorReason.UNCONFIRM_BOUNDARY.toSet(), new CompletionDispatcher(this, 1));
        } else {
            isIpChangedRetry = true;
            checkLocation(getClientCheckedReason());
        }
    }

    /**
     * Closes the loading dialog before reporting, and accepts a null result.
     */
    public static void completeLoading(CompletionCallback loading, ResultCallback2 result, boolean success) {
        loading.onComplete();
        if (result != null) {
            result.onComplete(success);
        }
    }

    final void handleLocationCheckResponse(GeolocationCheckResponse res) {
        // The reply ends the request phase, so in-progress is cleared before any retry or dialog
        // below.
        isInProgress = false;
        String msg = "Handling location check response. UserId:" + LocationServiceImpl.get().getConfig().getUserId();
        Throwable mock = new Throwable();
        Log.log(Logger.LogLevel.DEBUG, msg, mock);
        Pair<GeolocationState, Set<LocationCheckErrorReason>> parsedResult =
                this.mapGeoLocationResponse(res);
        GeolocationState result = parsedResult.getFirst();
        Set<LocationCheckErrorReason> reasons = parsedResult.getSecond();
        boolean ipChanged = res.isIpChanged();
        // An IP change takes priority over any error reasons or state in the response.
        if (ipChanged) {
            handleIpChanged();
        } else {
            // Error reasons count only when the mapped state is not valid; a valid state that
            // carries reasons is stored like any other.
            final boolean isInvalid = !reasons.isEmpty() &&
                    result.state != GeolocationState.valid.state;
            if (isInvalid) {
                // After the error is handled, the check ends with the mapped state without storing
                // it in the record.
                CompletionCallback cb = () -> completeWithState(result);
                handleCheckResponseError(reasons, cb);
            } else {
                // The record is updated before the expiry test, so isExpired below reads the new
                // expiry.
                lastCheckState.setState(result);
                lastCheckState.setCreationTime(res.getLocationCreated());
                lastCheckState.setExpiryTime(res.getLocationExpiry());
                if (lastCheckState.isExpired()) {
                    // An already expired pending result reports an unconfirmed boundary and then
                    // ends as undetermined, which fails because the stored pending record has
                    // expired.
                    if (lastCheckState.getState() == GeolocationState.pending) {
                        CompletionCallback cb =
                                new CompletionDispatcher(this, 0);
                        final LocationCheckErrorReason
                                unconfirmedBoundary = LocationCheckErrorReason.UNCONFIRM_BOUNDARY;
                        Set<LocationCheckErrorReason> errors = unconfirmedBoundary.toSet();
                        errorHandler.handleErrorReasons(errors, cb);
                    } else {
                        // Logs the state, the expiry and the current time, then shows an error
                        // dialog whose confirmation ends the check as invalid.
                        Map<String, String> extraParams = Log.createExtraParam(Log.ExtraParam.state, lastCheckState.getState().name());
                        extraParams.put(Log.ExtraParam.expiryDate.name(), String.valueOf(lastCheckState.getExpiryTime()));
                        extraParams.put(Log.ExtraParam.dateNow.name(), String.valueOf(System.currentTimeMillis()));

                        Log.log(Logger.LogLevel.ERROR,
                                "Received LocationCheckResponse with non-pending state and expired expiry date (time in millis)",
                                new Throwable(), extraParams);

                        ConfirmedCallback cb =
                                new ConfirmationDispatcher(this, 0);
                        errorHandler.showErrorDialog(new ExpiredExpiryDateCheckError(), cb);
                    }
                } else {
                    // Moves the background timer to the new expiry before reporting; if the result
                    // still fails, handleCallbacks stops that timer again.
                    backgroundChecker.refreshTimer();
                    handleCallbacks(result);
                }
            }
        }
    }

    final void handleCheckResponseError(Set<LocationCheckErrorReason> reasons, CompletionCallback result) {
        // Null or empty reasons fall back to the unconfirmed-boundary reason set.
        if (reasons != null && reasons.size() > 0) {
            errorHandler.handleErrorReasons(reasons, result);
        } else {
            Set<LocationCheckErrorReason> errors =
                LocationCheckErrorReason.UNCONFIRM_BOUNDARY.toSet();
            errorHandler.handleErrorReasons(errors, result);
        }
    }

    @Override
    public void onGeolocationAvailable(String payload) {
        // Sends the client payload to the server; the callback routes the reply back into
        // handleLocationCheckResponse or handleCheckResponseError.
        GeolocationCheckRequest request = getNewLocationCheckRequestInstance();
        request.execute(payload, new LocationCheckCallback(this));
    }

    @Override
    public void onGeolocationFailed(com.velvetec.client.Error error, String errorMsg) {
        // Cleared before the error handler runs; its retry path calls retryLocationCheck, and its
        // other path ends the check as undetermined.
        isInProgress = false;
        CheckReason r = getClientCheckedReason();
        CompletionCallback onOk = new CompletionDispatcher(this, 1);
        errorHandler.handleSDKError(r, error, this::retryLocationCheck, onOk);
    }

    @Override
    public boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> maybeTypes) {
        return false;
    }

    public void beginScheduledLocationUpdates() {
        backgroundChecker.beginScheduledLocationUpdates();
    }

    public void endScheduledLocationsUpdates() {
        backgroundChecker.endScheduledLocationUpdates();
    }

    public long getUpcomingBackgroundCheckDate() {
        return backgroundChecker.getUpcomingCheckDate();
    }

    /**
     * Forwards the outcome to the registered listener, if there is one; handleCallbacks calls this
     * after the completion.
     */
    @Override
    public void
    onGeoLocationDidUpdate(boolean success) {
        GeolocationUpdateListener listener =
            geolocationUpdateListener;
        if (listener != null)
            listener.onGeoLocationDidUpdate(success);
    }

    public void performGeolocationRequest() {
            VelveTecClientWrapper client = LocationServiceImpl.get().getClient();
            // A started request returns here; each listed exception ends the check as
            // undetermined, with the first three logged as warnings and the last three dropped
            // without logging.
            try {
                client.requestGeolocation();
                return;
            } catch (InvalidLicenseFormatException | ClientDeviceConfigListenerNotFoundException | PermissionNotGrantedException err) {
                String msg = "Unexpected exception";
                Logger.LogLevel lvl = Logger.LogLevel.WARN;
                Log.log(lvl, msg, err);
            } catch (NetworkConnectionException | IsUpdatingLocationException | GeolocationInProgressException ignored) {
            }
            handleCallbacks(GeolocationState.undetermined);

    }

    public void completeWithState(final GeolocationState state) {
        handleCallbacks(state);
    }

    private void requestGeolocation() {
        // Posting defers the request to the main looper, so on the main thread it runs after the
        // current call returns.
        Runnable r = this::performGeolocationRequest;
        handler.post(r);
    }

    private Pair<GeolocationState, Set<LocationCheckErrorReason>> mapGeoLocationResponse(GeolocationCheckResponse checkResponseData) {
        // Mapping is left to the configuration, which returns the state paired with the error
        // reasons used by the response handling.
        return LocationServiceImpl.get().getConfig()
                .mapGeoLocationResponse(checkResponseData.getGeolocationState(), checkResponseData.getErrorReasons());
    }

    public void reset() {
        // Stops the timer and clears the record; the in-progress flag and any stored completion
        // stay as they are.
        backgroundChecker.stopTimer();
        lastCheckState.reset();
    }



}

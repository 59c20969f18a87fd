/*
 * Fetches the device location during startup and stores it in the client constants, blocking the
 * calling thread until a fix, an error or a 30-second timeout. The provider's callbacks arrive
 * through locationUpdatedListener and go to onComplete or onFailure, and a timeout goes to
 * onTimeout. Each of the three paths first calls cleanup, which stops provider updates and
 * releases the latch. Each then ends with super.onComplete rather than a failure, so a missing
 * location is only logged as a warning.
 */
package com.calbeza.orchestrator.pipeline.operations;

import android.location.Location;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;
import com.calbeza.orchestrator.interfaces.LocationCallback2;
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext;
import com.calbeza.orchestrator.providers.LocationProvider;
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.uievent.message.FlaggedUiEventMessage;

public final class LocationFetchOperation extends RestartAwareOperation {

    /**
     * Seconds execute waits on the latch before it treats the fetch as timed out.
     */
    private static final int DEFAULT_LOCATION_SERVICES_WAIT_TIME = 30;

    private final LocationProvider locationProvider;
    /**
     * Released by cleanup once a location, an error or a timeout is handled; with a count of one,
     * the first release ends the wait.
     */
    private final CountDownLatch latch;

    public LocationFetchOperation() {

        locationProvider = AppDep.getDep().getLocationProvider();
        latch = new CountDownLatch(1);
    }

    private void cleanup() {

        locationProvider.removeLocationUpdates();
        latch.countDown();
    }
    private final LocationCallback2 locationUpdatedListener = new LocationCallback2() {

        @Override
        public void location(Location location) {
            onComplete(location);
        }

        @Override
        public void error() {
            onFailure();
        }
    };

    @Override
    public void execute() {

        PipelineLogcat.logcatLocationInfo(this);

        // Skipped when the location was already checked, is overridden, or the redirection manager
        // reports an app configuration override.
        if (AppDep.getDep().getClientConstantsProvider().getLocationChecked() || AppDep.getDep().getClientConstantsProvider().isLocationOverridden() || AppDep.getDep().getRedirectionManager().getHasAppConfigurationOverride()) {
            PipelineLogcat.onSkipOperation(this);
            finish();
        } else {
            // The provider registers for updates on its own handler thread, so the callback can
            // count down the latch while this thread blocks below.
            locationProvider.getCurrentLocation(locationUpdatedListener);

            //no need to reshow splash screen when restarting the pipeline
            if (!((PipelineLaunchContext) getContext()).isRestartPipeline()) {
                FlaggedUiEventMessage.Companion.invoke(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_IN_PROGRESS, true);
            }

            boolean timedOut;

            try {
                timedOut = !latch.await(DEFAULT_LOCATION_SERVICES_WAIT_TIME, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt is not counted as a timeout, so onTimeout is not called on that
                // path.
                timedOut = false;
            }

            if (timedOut) {
                onTimeout();
            }
        }
    }

    public void onComplete(Location location) {

        AppDep.getDep().getClientConstantsProvider().setLatLngLocation(location);
        PipelineLogcat.logcatInfo("Set Location LatLong " + location.getLatitude() + "," + location.getLongitude() + " (from LocationServices)");

        cleanup();
        super.onComplete();
    }

    @Override
    public void onFailure() {

        cleanup();

        ErrorDictionary err = StartupPipelineErrorCode.locationProviderError();
        logError(LogLevel.WARN, err);

        super.onComplete();
    }

    @Override
    public void onTimeout() {

        cleanup();

        ErrorDictionary err;

        if (AppDep.getDep().getLocationServicesSettingsProvider().isLocationModeWifiAndGPS()) {
            err = StartupPipelineErrorCode.locationProviderTimeoutError();
        } else {
            err = StartupPipelineErrorCode.locationServicesModeError();
            // Passing a null receiver means any later settings result is not reported back to this
            // operation.
            AppDep.getDep().getLocationServicesSettingsProvider().checkLocationServicesEnabled(null);
        }

        logError(LogLevel.WARN, err);

        super.onComplete();
    }

    private ErrorDictionary logError(LogLevel level, ErrorDictionary err) {

        PipelineLogcat.onError(err);
        // A fresh Throwable attaches the current call stack to the warning.
        AppDep.getDep().getLogger().log(level, err.getErrorDescription(), new Throwable());

        return err;
    }
}

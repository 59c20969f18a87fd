/*
 * Checks and prompts for system location settings through Google Play services, and answers
 * questions about the current location mode. checkLocationServicesEnabled issues a settings
 * request only when Play services are available, no prompt is pending and auto-enable is on; the
 * result goes to actUponResult. A satisfied request reports enabled to the caller's
 * ResultReceiver. A request that needs resolution posts a UI event carrying the receiver and a
 * PendingIntent, and an activity then passes that message to requestPermissions, which starts the
 * resolution for result. isShown and autoEnable are the shared state that keep a second prompt
 * from starting.
 */
package com.calbeza.orchestrator.providers;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.calbeza.component.enums.ActivityRequestCodes;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.uiEvents.ResultUIEventMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import receivers.RunningActivitiesWatcher;

@SuppressWarnings("WeakerAccess")
public final class LocationServicesSettingsProvider {

    private Context context;

    public static final String LOCATION_SERVICES_ENABLED_STATUS = "LOCATION_SERVICES_ENABLED_STATUS";

    /**
     * Status values placed under LOCATION_SERVICES_ENABLED_STATUS; only the enabled value makes
     * isLocationServicesEnabled true.
     */
    public static final int LOCATION_SERVICES_REQUEST_ENABLED = -1;
    public static final int LOCATION_SERVICES_REQUEST_CANCELLED = 0;

    /**
     * Request code used when launching the resolution, so the activity can match the returned
     * result.
     */
    public static final int LOCATION_SERVICES_ENABLE_REQUEST = ActivityRequestCodes.LOCATION_SERVICES_ENABLE_REQUEST.getRequestCode();

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * True from the moment a settings request or resolution is issued until a SUCCESS result
     * reaches a receiver or setAutoEnableLocationServices runs; while true,
     * checkLocationServicesEnabled starts no new request.
     */
    private boolean isShown;
    /**
     * Starts true; setting it false through setAutoEnableLocationServices suppresses further
     * automatic prompts.
     */
    private boolean autoEnable;

    public LocationServicesSettingsProvider(Context context) {

        isShown = false;
        autoEnable = true;
        this.context = context;

        RunningActivitiesWatcher watcher = new RunningActivitiesWatcher();
        watcher.registerReceiver(this.context);
    }

    public void checkLocationServicesEnabled(ResultReceiver resultReceiver) {

        if (isGooglePlayServicesSupported()) {
            boolean alreadyShown = this.isShown;
            if (!alreadyShown && this.autoEnable) {
              checkPermissionUsingGoogleAPI(resultReceiver);
            }
        }
    }

    public boolean isGooglePlayServicesSupported() {

        final int googleApiAvailability = getGoogleApiAvailability();

        // Any status other than SUCCESS counts as unsupported; a user-resolvable status also posts
        // a UI event whose bundle carries that status under requestCode.
        if (googleApiAvailability != ConnectionResult.SUCCESS) {

            if (GoogleApiAvailability.getInstance().isUserResolvableError(googleApiAvailability)) {

                final Bundle bundle = new Bundle();
                bundle.putInt("requestCode", googleApiAvailability);
                ResultUIEventMessage.Companion.invoke(UIEventMessageType.LOCATION_SERVICES_PRESENT_USER_RECOVERABLE_ERROR_DIALOG, bundle);
            }

            return false;
        }

        return true;
    }

    public int getGoogleApiAvailability() {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(this.context);
    }

    public void presentDialog(Activity activity, int requestCode) {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // getErrorDialog takes the error code second and the request code third, so requestCode
        // here is used as the error code and PLAY_SERVICES_RESOLUTION_REQUEST as the request code.
        Dialog errorDialog = googleApiAvailability.getErrorDialog(activity, requestCode, PLAY_SERVICES_RESOLUTION_REQUEST);
        errorDialog.show();
    }

    public void checkPermissionUsingGoogleAPI(ResultReceiver resultReceiver) {

        PendingResult<LocationSettingsResult> locationSettingsResultPendingResult = this.generateLocationSettingsResult();
        locationSettingsResultPendingResult.setResultCallback(this.generateLocationSettingsResultCallback(resultReceiver));
    }

    public PendingResult<LocationSettingsResult> generateLocationSettingsResult() {

        LocationRequest mLocationRequest = LocationRequest.create();
        // The request asks for a single update; it only describes what the settings check must
        // satisfy.
        mLocationRequest.setNumUpdates(1).setMaxWaitTime(1);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // Asks Play services to always show the resolution dialog when settings need changing.
        builder.setAlwaysShow(true);

        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this.context)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();

        // Set before the request so that checkLocationServicesEnabled calls arriving while it is
        // pending do not start another.
        isShown = true;
        PendingResult<LocationSettingsResult> pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        pendingResult.addStatusListener(new PendingResult.StatusListener() {
            @Override
            public void onComplete(Status status) {
                // The client is disconnected once the status arrives, whatever the outcome.
                googleApiClient.disconnect();
            }
        });
        return pendingResult;
    }

    public ResultCallback<LocationSettingsResult> generateLocationSettingsResultCallback(final ResultReceiver resultReceiver) {

        return new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(final @NonNull LocationSettingsResult locationSettingsResult) {
                actUponResult(locationSettingsResult, resultReceiver);
            }
        };
    }

    public boolean isLocationServicesEnabled(Bundle resultData) {

        // A bundle without the key reads as 0, the cancelled value, so it counts as not enabled.
        return resultData.getInt(LocationServicesSettingsProvider.LOCATION_SERVICES_ENABLED_STATUS) == LocationServicesSettingsProvider.LOCATION_SERVICES_REQUEST_ENABLED;
    }

    public ResultReceiver requestPermissions(Activity activity, ResultUIEventMessage message) {

        // Only the two location UI types act; any other type is ignored, and the message's
        // receiver is returned in every case.
        switch (message.getUIEventType()) {
            case LOCATION_SERVICES_PRESENT_USER_RECOVERABLE_ERROR_DIALOG:
                presentDialog(activity, message.getRequestCode());
                break;
            case LOCATION_SERVICES_ENABLE_REQUEST_RESOLUTION_REQUIRED:
                // Marks a prompt as showing, so no new settings request starts while the
                // resolution screen is up.
                isShown = true;
                sendIntentForResult(activity, message);
                break;
        }

        return message.getResultReceiver();
    }

    public Bundle createResolutionRequiredParameters(ResultReceiver resultReceiver, PendingIntent resolution) {

        Bundle b = new Bundle();
        // The resolution PendingIntent is stored under the locationSettingsResult key, next to the
        // receiver that should hear the outcome.
        b.putParcelable("resultReceiver", resultReceiver);
        b.putParcelable("locationSettingsResult", resolution);
        return b;
    }

    public void sendIntentForResult(Activity activity, ResultUIEventMessage message) {

        PendingIntent resolution = message.getResolutionPendingIntent();
        try {
            // If sending fails, isShown stays set and no result reaches the receiver.
            activity.startIntentSenderForResult(resolution.getIntentSender(), LOCATION_SERVICES_ENABLE_REQUEST, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // ignore this
        }
    }

    public void actUponResult(LocationSettingsResult locationSettingsResult, ResultReceiver resultReceiver) {

        int locationSettingsResultStatusCode = locationSettingsResult.getStatus().getStatusCode();

        // Other status codes send nothing and leave isShown set, so later checks stay silent until
        // setAutoEnableLocationServices clears it.
        switch (locationSettingsResultStatusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                ResultUIEventMessage.Companion.invoke(
                        UIEventMessageType.LOCATION_SERVICES_ENABLE_REQUEST_RESOLUTION_REQUIRED,
                        createResolutionRequiredParameters(
                                resultReceiver,
                                locationSettingsResult.getStatus().getResolution()
                        )
                );

                break;
            case LocationSettingsStatusCodes.SUCCESS:

                // A null receiver, as passed by LocationFetchOperation's timeout path, also leaves
                // isShown set.
                if (resultReceiver != null) {
                    isShown = false;
                    resultReceiver.send(LOCATION_SERVICES_ENABLE_REQUEST, createLocationServicesEnabledBundle(LOCATION_SERVICES_REQUEST_ENABLED));
                }
                break;
        }

    }

    public Bundle createLocationServicesEnabledBundle(int status) {

        Bundle b = new Bundle();
        b.putInt(LOCATION_SERVICES_ENABLED_STATUS, status);
        return b;
    }

    public void setAutoEnableLocationServices(boolean enabled) {

        this.autoEnable = enabled;
        // Clearing isShown here re-arms checks once a user's answer has been handled.
        this.isShown = false;
    }

    public boolean isLocationModeWifiAndGPS() {

        try {
            // True only for the high-accuracy mode; a missing setting reads as false.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        } catch (Settings.SettingNotFoundException ignored) {
            return false;
        }
    }

    public boolean isLocationServicesOff() {

        try {
            // A missing setting reads as false, so services are then treated as on.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}

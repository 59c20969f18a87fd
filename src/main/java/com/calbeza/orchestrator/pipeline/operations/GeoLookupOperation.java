/*
 * Turns the stored latitude/longitude location into a country code, and for US projects an admin
 * area, using the geocoder address manager. It then stores both in the client constants and may
 * switch the app configuration. execute skips the lookup when the location was already checked or
 * overridden, or when an app configuration override exists. For US projects a missing location or
 * a failed lookup fails the operation; in other markets a missing location is skipped and a failed
 * lookup still completes. Lookup outcomes are tagged to analytics under the geolookup geocoder
 * event.
 */
package com.calbeza.orchestrator.pipeline.operations;

import android.location.Address;

import androidx.annotation.NonNull;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.analytics.AnalyticsTags;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat;

import java.util.HashMap;
import java.util.List;

import app.states.SelectedStateProvider;
import app.states.StateUtils;

public final class GeoLookupOperation extends RestartAwareOperation {

    private static final String TAG = "h";

    /**
     * Filled by doGeoLookupCheck from the first address and read by onComplete; it stays null when
     * no address is found.
     */
    private String countryCode = null;
    public String adminArea = null;

    private ErrorDictionary logError(LogLevel logLevel, ErrorDictionary errorDictionary) {
        return logError(logLevel, errorDictionary, null);
    }

    private ErrorDictionary logError(LogLevel logLevel, final ErrorDictionary errorDictionary, Throwable throwable) {
        PipelineLogcat.onError(errorDictionary);
        // When no throwable is given, a new Throwable is logged so that the entry still carries a
        // stack trace.
        AppDep.getDep().getLogger().log(logLevel, errorDictionary.getErrorDescription(), throwable == null ? new Throwable() : throwable);
        return errorDictionary;
    }

    private void handleLocationAvailable() {
        final ErrorDictionary error = doGeoLookupCheck();
        if (error == null) {
            tagSuccess();
        } else {
            tagFailure(error);
            // Only US projects fail on a lookup error. Other markets tag the failure and complete
            // with whatever country code was found, which may be null.
            if (StateUtils.isUsProject(AppDep.getDep().getClientConstantsProvider().getMarketName())) {
                onFailure(error);
                return;
            }
        }
        onComplete();
    }

    private void handleLocationNull() {
        if (StateUtils.isUsProject(AppDep.getDep().getClientConstantsProvider().getMarketName())) {
            ErrorDictionary errorDictionary = logError(LogLevel.WARN, StartupPipelineErrorCode.geoLookupServiceProblemError());
            tagFailure(errorDictionary);
            onFailure(errorDictionary);
        } else {
            PipelineLogcat.onSkipOperation(this);
            finish();
        }
    }

    @NonNull
    private Boolean isAdminAreaUnavailable() {
        // The admin area is checked only for US projects, where null or empty counts as
        // unavailable; other markets ignore it.
        return StateUtils.isUsProject(AppDep.getDep().getClientConstantsProvider().getMarketName()) && (adminArea == null || adminArea.isEmpty());
    }

    private void tagFailure(final ErrorDictionary errorDictionary) {
        tagResult(
                AnalyticsTags.AttributeKeys.STATUS,
                errorDictionary.getErrorCode() + ": " + errorDictionary.getErrorDescription()
        );
    }

    private void tagResult(final AnalyticsTags.AttributeKeys key, final String value) {

        final HashMap<String, String> parameters = new HashMap<>();
        parameters.put(key.toString(), value);
        AppDepComponent.componentDep.getAnalyticsHandler().tagEvent(AnalyticsTags.Events.GEOLOOKUP_GEOCODER.toString(), parameters);
    }

    private void tagSuccess() {
        tagResult(AnalyticsTags.AttributeKeys.STATUS, AnalyticsTags.AttributeValues.SUCCESS.toString());
    }

    public ErrorDictionary doGeoLookupCheck() {

        List<Address> addresses = null;

        try {
            addresses = AppDep.getDep().getGeocoderAddressManager().getAddresses();
        } catch (IllegalArgumentException illegalArgumentException) {
            return logError(LogLevel.ERROR, StartupPipelineErrorCode.geoLookupArgumentProblemError(), illegalArgumentException);
        }

        if (addresses != null && !addresses.isEmpty()) {
            // Only the first address is used. With no addresses, both fields keep their previous
            // values.
            countryCode = addresses.get(0).getCountryCode();
            adminArea = addresses.get(0).getAdminArea();
        }

        // For example, a US project with a country code but an empty admin area still returns the
        // geolookup error.
        if (countryCode == null || countryCode.isEmpty() || isAdminAreaUnavailable()) {
            return logError(LogLevel.WARN, StartupPipelineErrorCode.geoLookupError());
        } else {
            return null; //success
        }
    }

    @Override
    public void execute() {

        PipelineLogcat.logcatLocationInfo(this);

        // A location that was already checked or overridden skips the whole lookup.
        if (!AppDep.getDep().getClientConstantsProvider().getLocationChecked() && !AppDep.getDep().getClientConstantsProvider().isLocationOverridden()) {

            if (AppDep.getDep().getRedirectionManager().getHasAppConfigurationOverride()) {
                PipelineLogcat.onSkipOperation(this);
                finish();
                return;
            }

            if (AppDep.getDep().getClientConstantsProvider().getLatLngLocation() == null) {
                handleLocationNull();
            } else {
                handleLocationAvailable();
            }
        } else {
            PipelineLogcat.onSkipOperation(this);
            finish();
        }
    }

    @Override
    public void onComplete() {
        AppDep.getDep().getClientConstantsProvider().setGeoLookupCountryCode(countryCode);
        PipelineLogcat.logcatInfo("Set Location countryCode " + countryCode + " (from " + TAG + ")");

        String areaCode = "";
        if (StateUtils.isUsProject(AppDep.getDep().getClientConstantsProvider().getMarketName())) {
            // The admin area is mapped to an area code only for US projects; other markets store
            // an empty string.
            areaCode = StateUtils.getAreaCodeForState(new SelectedStateProvider(adminArea));
        }
        AppDep.getDep().getClientConstantsProvider().setAdminArea(areaCode);
        PipelineLogcat.logcatInfo("Set Location adminArea " + areaCode + " (from " + TAG + ")");

        // Switches the app configuration only when no user is authenticated; see
        // RestartAwareOperation.
        switchAppConfigurationIfRequired();

        super.onComplete();
    }
}

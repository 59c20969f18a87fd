package com.calbeza.location;

import android.content.Context;

import com.calbeza.location.check.model.GeolocationState;
import com.calbeza.location.check.model.LocationCheckErrorReason;

import java.util.Set;

import kotlin.Pair;

import dialog.DialogProvider;
import network.RequestHandler;

/**
 * Configuration used by the SDK
 */
public interface LocationConfig {

    /**
     * Returns the Android context used by the SDK.
     */
    Context getAppContext();

    /**
     * Gets the user id to associate with the SDK.
     */
    String getUserId();

    /**
     * Gets the base web url.
     */
    String getBaseWebUrl();

    /**
     * Gets the RequestHandler to use when making network requests.
     */
    RequestHandler getRequestHandler();

    /**
     * Get the maximum number of times network requests will be retried.
     *
     * @return The maximum number of retries
     */
    int getMaxNetRequestRetries();

    /**
     * Gets an instance of {@code DialogProvider}.
     */
    DialogProvider getDialogProvider();

    /**
     * Determines whether the SDK should log output received from the VelveTec SDK.
     */
    boolean logSDKOutput();

    /**
     * Returns if a given feature is enabled.
     *
     * @param f The feature to check.
     * @return True if enabled; otherwise false.
     */
    default boolean isFeatureEnabled(LocationFeature f) {
        // With this default every feature reads as disabled until an implementation overrides it.
        return false;
    }

    /**
     * Sets if a given feature is enabled.
     *
     * @param f The feature to set.
     * @param enabled True if enabled; otherwise false.
     */
    default void setFeatureEnabled(LocationFeature f, boolean enabled) { }

    /**
     * Allows for updating the geolocation state and error details provided by the library before it's passed on to the caller
     *
     * @param state the current geolocation state as determine by the library
     * @param errors the current errors as determine by the library
     */
    default Pair<GeolocationState, Set<LocationCheckErrorReason>> mapGeoLocationResponse(GeolocationState state, Set<LocationCheckErrorReason> errors) { return new Pair<>(state, errors);}
}

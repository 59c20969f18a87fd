package com.calbeza.location;

import location.check.GeolocationUpdateListener;
import location.check.ResultCallback2;
import com.calbeza.location.check.model.CheckReason;
import com.calbeza.location.geoServices.GeoServicesProvider;
import com.calbeza.location.logger.Logger;
import com.calbeza.location.xpoint.XPointProvider;

/**
 * Entry point of the location SDK. init must run before any other call.
 */
public interface LocationApi {

    /**
     * This checks location based on the passed in {@link CheckReason}
     *  Additionally a {@link ResultCallback2} can be passed in to be called once location has been determined
     *
     * @param reason {@link CheckReason} regarding why the location check is being made
     * @param completion (Optional) {@link ResultCallback2} - pass in null if not wanting to use
     */
    void checkLocation(CheckReason reason, ResultCallback2 completion);

    /**
     * This sets a {@link GeolocationUpdateListener} that is notified of geolocation updates
     *
     * @param geoSetPlacementUpdateListener {@link GeolocationUpdateListener} is an interface with callbacks
     */
    void setGeoLocationUpdateListener(GeolocationUpdateListener geoSetPlacementUpdateListener);

    /**
     * This will initialise the VelveTec client
     */
    void initClient();

    /**
     * Check whether the last time location was checked resulting in a valid Geolocation state
     *
     * @return {@code boolean} Flag regarding whether the last geoState is valid
     */
    boolean isLastGeolocationStateValid();

    /**
     * Setup the api with the specified components
     *
     * @param config Contains the config data, handlers and services
     *               Should be called first before calling any other api methods
     */
    void init(LocationConfig config);

    /**
     * Sets up the logger implemented to handle the log commands sent
     *  throughout the SDK.
     *
     * @param logger the {@link Logger} provided
     */
    void setLogger(Logger logger);

    /**
     * Resets the SDK. For example, clear out any stored geolicense
     */
    void reset();

    /**
     * Resets the geolocation check manager
     */
    void resetGeolocationChecks();

    /**
     * Returns the build configuration for the current build.
     *
     * @return The canonical name of the {@link BuildInfo} class.
     */
    String getBuildConfig();

    /**
     * Returns the build configuration for the Geo comply sdk for the current build
     */
    String getVelveTecBuildConfig();

    /**
     * Checks that the specified {@link LocationFeature} is enabled
     */
    boolean isFeatureEnabled(LocationFeature feature);

    /**
     * Sets the bet365-geo services delegate to receive state events
     *
     * @param delegate The bet365-geo services delegate
     */
    void setGeoServicesDelegate(GeoServicesProvider.CheckStatusDelegate delegate);

    /**
     * Sets the XPoint delegate to be notified of state events
     *
     * @param delegate That will provide watching state
     */
    void setXPointDelegate(XPointProvider.StatusDelegate delegate);

    /**
     * Begins sending scheduled geolocation updates
     */
    void beginScheduledLocationUpdates();

    /**
     * Ends sending scheduled geolocation updates
     */
    void endScheduledLocationUpdates();
}

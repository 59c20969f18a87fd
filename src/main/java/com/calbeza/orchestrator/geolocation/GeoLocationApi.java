/*
 * Declares the operations of a geolocation service: setup through init with a delegate and
 * initClient, one-off checks that report to a callback with a CheckReason, starting and ending
 * scheduled updates, resets, validity of the last state, build strings, and listener and logger
 * wiring.
 */
package com.calbeza.orchestrator.geolocation;

import app.logging.Logger2;
import com.calbeza.location.check.model.CheckReason;

import geolocation.GeoLocationCallback;
import geolocation.GeoLocationDelegate;
import location.check.GeolocationUpdateListener;

public interface GeoLocationApi {
    void beginScheduledLocationUpdates();

    void checkLocation(final CheckReason checkReason, final GeoLocationCallback callback);

    void endScheduledLocationUpdates();

    String getBuildConfig();

    String getVelveTecBuildConfig();

    void init(final GeoLocationDelegate delegate);

    void initClient();

    boolean isLastGeolocationStateValid();

    void reset();

    void resetGeolocationChecks();

    void setGeoLocationUpdateListener(final GeolocationUpdateListener timedSampler);

    void setLogger(Logger2 logger);
}

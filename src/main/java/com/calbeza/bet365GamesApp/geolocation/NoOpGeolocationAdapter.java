/*
 * GeoLocationApi that does no location work. Every check completes at once with true, the last
 * state always reads as valid, and both build config strings are null. Initialisation, listener,
 * logger, reset and scheduling calls are all ignored.
 */
package com.calbeza.bet365GamesApp.geolocation;

import app.logging.Logger2;

import com.calbeza.orchestrator.geolocation.GeoLocationApi;
import com.calbeza.location.check.model.CheckReason;

import location.check.GeolocationUpdateListener;

public final class NoOpGeolocationAdapter implements GeoLocationApi
{
    @Override
    public void checkLocation(CheckReason reason, geolocation.GeoLocationCallback completion)
    {
        // Completes synchronously on the caller's thread, before checkLocation returns.
        completion.onComplete(true);
    }

    @Override
    public void init(geolocation.GeoLocationDelegate delegate)
    {
        // Do nothing
    }

    @Override
    public void setGeoLocationUpdateListener(GeolocationUpdateListener listener)
    {
        // Do nothing
    }

    @Override
    public String getBuildConfig()
    {
        // Callers get null here, not a build string, so they must handle that case.
        return null;
    }

    @Override
    public String getVelveTecBuildConfig()
    {
        return null;
    }

    @Override
    public boolean isLastGeolocationStateValid()
    {
        return true;
    }

    @Override
    public void initClient()
    {
        // Do nothing
    }

    @Override
    public void setLogger(Logger2 logger)
    {
        // Do nothing
    }

    @Override
    public void resetGeolocationChecks()
    {
        // Do nothing
    }

    @Override
    public void beginScheduledLocationUpdates()
    {
        // Do nothing
    }

    @Override
    public void endScheduledLocationUpdates()
    {
        // Do nothing
    }

    @Override
    public void reset()
    {
        // Do nothing
    }
}

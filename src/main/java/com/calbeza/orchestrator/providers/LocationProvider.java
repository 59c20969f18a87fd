/*
 * Obtains a single location fix from the platform LocationManager on a dedicated background
 * thread. getCurrentLocation stores the caller's callback and posts START_CHECKING to the handler,
 * whose thread then registers this listener with every enabled provider. The first non-null fix
 * removes all registrations and is passed to the callback once; a null fix, a disabled provider or
 * a registration exception reports an error instead. Provider-enabled and availability events post
 * START_CHECKING again, which re-registers and resets the completion flag.
 */
package com.calbeza.orchestrator.providers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.interfaces.LocationCallback2;

import java.util.List;

public final class LocationProvider implements LocationListener {

    public final static int START_CHECKING = 1232;

    /**
     * Only one callback is held; a new getCurrentLocation call replaces it.
     */
    private LocationCallback2 locationUpdateListener;
    private final HandlerThread handlerThread;
    private final LocationManager locationManager;
    private final Handler handler;

    private static final int LOCATION_REQUEST_INTERVAL_MS = 1000;

    protected static final int MAXIMUM_AGE_IN_SECONDS = 10;

    /**
     * Guards against delivering more than one fix per check; it is reset each time getLocation
     * runs.
     */
    protected boolean locationUpdateCompleted;

    public LocationProvider(Context context) {

        locationUpdateCompleted = false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        handlerThread = new HandlerThread("location provider handler thread");
        handlerThread.start();
        // Messages run on the handler thread's looper, so getLocation and its registrations happen
        // off the caller's thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == START_CHECKING) {
                    getLocation();
                }
            }
        };
    }

    private void getLocation() {

        locationUpdateCompleted = false;

        try {
            List<String> connectedProviders = locationManager.getProviders(true);

            if (connectedProviders != null && connectedProviders.size() > 0) {
                requestLocationUpdatesFromAllProviders(connectedProviders);
            } else {
                // With no enabled provider, nothing is registered and this check sends no
                // callback, so a caller has to rely on its own timeout.
                AppDep.getDep().getLogger().log(LogLevel.WARN, "No location providers detected", new Throwable());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            AppDep.getDep().getLogger().log(LogLevel.ERROR, "Location exception occurred in getLocation()", e);
            locationUpdateListener.error();
        }
    }

    private void requestLocationUpdatesFromAllProviders(List<String> connectedProviders) {

        for (String provider : connectedProviders) {
            // Uses a one-second interval and zero minimum distance, with updates delivered on the
            // handler thread's looper.
            locationManager.requestLocationUpdates(provider, LOCATION_REQUEST_INTERVAL_MS, 0, this, handlerThread.getLooper());
        }
    }

    /**
     * Stops listening, for a caller that gives up before a fix arrives.
     */
    public void removeLocationUpdates() {

        locationManager.removeUpdates(this);
    }

    public boolean onlyPassiveProviderPresent(List<String> connectedProviders) {

        // For example, a list holding only passive gives true, while gps plus passive gives false.
        return connectedProviders.size() == 1 && connectedProviders.get(0).contentEquals(LocationManager.PASSIVE_PROVIDER);
    }

    public void getCurrentLocation(LocationCallback2 locationUpdateListener) {

        this.locationUpdateListener = locationUpdateListener;
        handler.sendEmptyMessage(START_CHECKING);
    }

    @Override
    public synchronized void onLocationChanged(final Location location) {

        // Removing all registrations first stops further fixes; any fixes already queued are
        // dropped by the completion flag below.
        locationManager.removeUpdates(this);

        if (location == null) {
            AppDep.getDep().getLogger().log(LogLevel.ERROR, "onLocationChanged(): location is null", new Throwable());
            locationUpdateListener.error();
        } else {
            if (!locationUpdateCompleted) {
                locationUpdateCompleted = true;
                locationUpdateListener.location(location);
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

        // Any single provider being disabled reports an error, even if other providers remain
        // registered.
        locationUpdateListener.error();
    }

    @Override
    public void onProviderEnabled(String provider) {

        handler.sendEmptyMessage(START_CHECKING);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        if (status == android.location.LocationProvider.AVAILABLE) {
            handler.sendEmptyMessage(START_CHECKING);
        }
    }
}

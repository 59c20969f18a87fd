package com.velvetec.location;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import androidx.annotation.Nullable;

import com.velvetec.net.ApiLevel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * State shared by both providers. hasFix is set on the first fix and nothing here clears it, so
 * satellite collection stops for the rest of the tracker's life.
 */
abstract class SatelliteProviderBase implements SatelliteProvider {
    protected int timeToFirstFix = -1;
    protected GpsStatus gpsStatus = null;
    protected NmeaLocation location = null;
    protected boolean hasFix = false;
    protected Map<Integer, SatelliteInfo> satellites = new LinkedHashMap<>();

    public abstract void onSatelliteStatus(LocationManager manager, @Nullable GnssStatus status, int event);

    @Override
    public NmeaLocation getLocation() {
        return this.location;
    }

    @Override
    public void clear() {
        // Clears only the NMEA location. Satellites and fix state are kept.
        this.location = null;
    }

    @Override
    public synchronized Map<Integer, SatelliteInfo> getSatellites() {
        return this.satellites;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onSatellitesCounted(int count) {
    }

    public void onGpsStopped(LocationManager manager, int event) {
        timeToFirstFix = -1;
    }

    public void onGpsStarted(LocationManager manager, int event) {
        timeToFirstFix = -1;
    }

    public void onFirstFix(LocationManager manager, int event, int ttffMillis) {
        hasFix = true;
        timeToFirstFix = ttffMillis;
    }

    /**
     * The location is created on the first supported sentence and then updated in place, so
     * getLocation returns null until then.
     */
    public void onNmeaMessage(String message, long timestamp) {
        if (NmeaParser.isSupportedSentence(message)) {
            if (location == null) {
                location = new NmeaLocation();
            }
            NmeaParser.parseSentence(message, location);
        }
    }

    /**
     * Uses the GnssStatus provider where that API exists, otherwise the GpsStatus one.
     */
    public static SatelliteProvider createProvider() {
        if (ApiLevel.hasGnssApi()) {
            return new GnssSatelliteProvider();
        } else {
            return new LegacyGpsProvider();
        }
    }
}

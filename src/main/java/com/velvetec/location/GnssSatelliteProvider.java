package com.velvetec.location;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import androidx.annotation.Nullable;

import com.velvetec.net.AppContext;

import java.util.Map;

/**
 * GnssStatus-based provider. Every event is forwarded to a shared tracker, so it exposes the same
 * state as LegacyGpsProvider.
 */
@TargetApi(Build.VERSION_CODES.N)
public class GnssSatelliteProvider extends GnssStatus.Callback implements SatelliteProvider, OnNmeaMessageListener {
    private SatelliteProviderBase tracker = new SatelliteProviderBase() {
        @Override
        public void onSatelliteStatus(LocationManager locationManager, @Nullable GnssStatus gnssStatus, int event) {
            // Satellites are collected only until the first fix, after which the map keeps its
            // last contents. Entries are keyed by svid, so a new status overwrites matching ids
            // but never removes satellites that dropped out.
            if (!hasFix && gnssStatus != null) {
                int count = gnssStatus.getSatelliteCount();
                for (int index = 0; index < count; index++) {
                    // A failure while reading one index skips only that satellite. The count
                    // passed on still includes it.
                    try {
                        SatelliteInfo satellite = new SatelliteInfo(gnssStatus.getSvid(index), gnssStatus.getAzimuthDegrees(index), gnssStatus.getElevationDegrees(index),
                                gnssStatus.usedInFix(index), gnssStatus.hasAlmanacData(index), gnssStatus.hasEphemerisData(index), gnssStatus.getCn0DbHz(index),
                                gnssStatus.getConstellationType(index));
                        satellites.put(gnssStatus.getSvid(index), satellite);
                    } catch (Exception oops) {
                        // Ignored.
                    }
                }
                onSatellitesCounted(count);
            }
        }
    };

    @Override
    public NmeaLocation getLocation() {
        return tracker.getLocation();
    }

    @Override
    public void clear() {
        tracker.clear();
    }

    @Override
    public Map<Integer, SatelliteInfo> getSatellites() {
        return tracker.getSatellites();
    }

    @Override
    public void onFirstFix(int ttffMillis) {
        super.onFirstFix(ttffMillis);
        // The time to first fix comes straight from the callback, so no LocationManager is needed
        // here.
        tracker.onFirstFix(null, GpsStatus.GPS_EVENT_FIRST_FIX, ttffMillis);
    }

    @Override
    public void onNmeaMessage(String message, long timestamp) {
        tracker.onNmeaMessage(message, timestamp);
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        super.onSatelliteStatusChanged(status);
        tracker.onSatelliteStatus((LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE), status, GpsStatus.GPS_EVENT_SATELLITE_STATUS);
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // The base start and stop handlers only reset timeToFirstFix and do not use the manager.
        tracker.onGpsStarted((LocationManager) null, GpsStatus.GPS_EVENT_STARTED);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        tracker.onGpsStopped(null, GpsStatus.GPS_EVENT_STOPPED);
    }
}

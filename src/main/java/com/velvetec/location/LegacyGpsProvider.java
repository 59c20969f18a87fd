package com.velvetec.location;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import com.velvetec.net.AppContext;

import java.util.Map;

/**
 * GpsStatus listener and NMEA listener for devices without the GNSS API. Events are routed to the
 * shared tracker.
 */
public class LegacyGpsProvider implements GpsStatus.Listener, SatelliteProvider, GpsStatus.NmeaListener {
    private SatelliteProviderBase tracker = new SatelliteProviderBase() {
        @Override
        public void onFirstFix(LocationManager manager, int event, int ttffMillis) {
            // The ttffMillis argument is ignored and the value is read from GpsStatus instead. The
            // previous GpsStatus instance is passed back so getGpsStatus can refill it.
            super.onFirstFix(manager, event, (gpsStatus = manager.getGpsStatus(gpsStatus)).getTimeToFirstFix());
        }

        @Override
        public void onSatelliteStatus(LocationManager manager, GnssStatus status, int event) {
            if (!hasFix) {
                timeToFirstFix = (gpsStatus = manager.getGpsStatus(gpsStatus)).getTimeToFirstFix();

                // Counts every entry the iterable yields, including nulls, so the count can exceed
                // the number of satellites stored.
                int count = 0;
                for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                    count++;

                    if (satellite != null) {
                        satellites.put(satellite.getPrn(), new SatelliteInfo(satellite));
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
    public void onGpsStatusChanged(int event) {
        LocationManager manager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);

        switch (event) {
            case GpsStatus.GPS_EVENT_STARTED:
                tracker.onGpsStarted(manager, event);
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                tracker.onGpsStopped(manager, event);
                break;
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                // -1 is only a placeholder; the tracker override reads the real value from the
                // manager.
                tracker.onFirstFix(manager, event, -1);
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // There is no GnssStatus on this path. The override reads the satellites from the
                // manager.
                tracker.onSatelliteStatus(manager, null, event);
                break;
        }
    }

    @Override
    public void onNmeaReceived(long timestamp, String message) {
        tracker.onNmeaMessage(message, timestamp);
    }
}

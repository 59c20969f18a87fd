package com.velvetec.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.velvetec.net.ApiLevel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Location filled in step by step from NMEA sentences. fixQuality and hdop are kept next to the
 * standard fields, and fixed records whether the last refresh saw a quality above 0.
 */
public class NmeaLocation extends Location {
    private int fixQuality = 0;
    private float hdop = 0;
    private boolean fixed = false;

    /**
     * Everything starts at zero, including time. Time is stamped when a fix begins.
     */
    public NmeaLocation() {
        this(0d, 0d, 0d, 0f, 0f, 0f, 0, 0, 0, 0);
    }

    public float getHdop() {
        return hdop;
    }

    public NmeaLocation(double latitude, double longitude, double altitude, float accuracy, float bearing, float speed,
                        long time, long elapsedRealtimeNanos, float hdop, int quality) {
        super(LocationManager.GPS_PROVIDER);

        Map<String, Object> extras = new LinkedHashMap<>();
        setLatitude(latitude);
        setLongitude(longitude);
        setAltitude(altitude);
        setAccuracy(accuracy);
        setBearing(bearing);
        setSpeed(speed);
        setTime(time);
        // elapsedRealtimeNanos is set only where the API exists.
        if (ApiLevel.hasElapsedRealtimeApi()) {
            setElapsedRealtimeNanos(elapsedRealtimeNanos);
        }

        this.hdop = hdop;
        this.fixQuality = quality;
        this.fixed = false;
        setExtras(new Bundle());
    }

    public void setHdop(float hdop) {
        this.hdop = hdop;
    }

    public void setFixQuality(int fixQuality) {
        this.fixQuality = fixQuality;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * Sets the current time and elapsed realtime when a fix becomes available.
     */
    public void refreshTimestamps() {
        // Time is stamped only on the change from no fix to fix, so it marks when the current fix
        // began, not the latest sentence. Quality 0 clears fixed, and the next positive quality
        // stamps again.
        boolean quality = fixQuality > 0;
        if (quality && !fixed) {
            try {
                setTime(System.currentTimeMillis());
            } catch (Exception ignored) {
                // Ignored.
            }
            try {
                if (ApiLevel.hasElapsedRealtimeApi()) {
                    setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                }
            } catch (Exception ignored) {
                // Ignored.
            }
        }
        fixed = quality;
    }
}

/*
 * Holds one monitored circle: an ID, latitude, longitude and an integer radius, parsed from
 * comma-separated text, with equality decided by ID alone.
 */
package com.velvetec.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MonitoredRegion {
    private String regionId;
    private double latitude;

    public double getLatitude() {
        return this.latitude;
    }

    @Override
    public String toString() {
        return regionId + "(" + latitude + "," + longitude + "," + radius + ")";
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getRegionId() {
        return this.regionId;
    }

    /**
     * Needs exactly four comma-separated parts: "R1,33.4,52.1,50" gives ID R1, latitude 33.4,
     * longitude 52.1, radius 50. A non-numeric part makes parseDouble or parseInt throw, and
     * parseRegions catches that and discards the whole list.
     */
    public static MonitoredRegion parse(@NonNull String region) throws Exception {
        String[] values = region.split(",");
        MonitoredRegion result = new MonitoredRegion();
        if (values.length != 4) {
            throw new Exception("Invalid region format: " + region);
        }
        result.setRegionId(values[0]);
        result.setLatitude(Double.parseDouble(values[1]));
        result.setLongitude(Double.parseDouble(values[2]));
        result.setRadius(Integer.parseInt(values[3]));
        return result;
    }

    private double longitude;
    private int radius;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return this.radius;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Compares IDs only, so two regions with the same ID but different circles are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MonitoredRegion == false) {
            return false;
        }
        MonitoredRegion reg = (MonitoredRegion) obj;
        return regionId.equals(reg.getRegionId());
    }
}

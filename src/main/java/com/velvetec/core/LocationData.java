package com.velvetec.core;

import android.location.Location;

/**
 * One location sample of a provider, with the time since the scan started. Samples of a provider
 * order by that time, oldest first. A sample from the external geolocation service also carries
 * the device model, UTC offset and SDK version it was requested with, and the request and
 * response texts.
 */
public class LocationData implements Comparable<LocationData> {
    private final Location location;
    private final long elapsedMs;
    private final long timestamp;
    private final String deviceModel;
    private final String utcOffset;
    private final String sdkVersion;
    private String request;
    private String response;
    private int statusCode;
    private boolean active;

    public LocationData(Location location, long elapsedMs) {
        this(location, elapsedMs, null, null, null);
    }

    public LocationData(Location location, long elapsedMs, String deviceModel, String utcOffset, String sdkVersion) {
        this.location = location;
        this.elapsedMs = elapsedMs;
        this.timestamp = System.currentTimeMillis();
        this.deviceModel = deviceModel;
        this.utcOffset = utcOffset;
        this.sdkVersion = sdkVersion;
    }

    public Location getLocation() { return location; }

    public String getProvider() { return location != null && location.getProvider() != null ? location.getProvider() : ""; }

    public long getElapsedMs() { return elapsedMs; }

    public long getTimestamp() { return timestamp; }

    public String getDeviceModel() { return deviceModel; }

    public String getUtcOffset() { return utcOffset; }

    public String getSdkVersion() { return sdkVersion; }

    public String getRequest() { return request; }

    public void setRequest(String request) { this.request = request; }

    public String getResponse() { return response; }

    public void setResponse(String response) { this.response = response; }

    public int getStatusCode() { return statusCode; }

    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }

    public boolean isActive() { return active; }

    public void setActive(boolean active) { this.active = active; }

    /** A sample with coordinates; the external service hands over an empty location on failure. */
    public boolean isValid() {
        return location != null && (location.getLatitude() != 0.0 || location.getLongitude() != 0.0);
    }

    @Override
    public int compareTo(LocationData other) {
        int byTime = Long.compare(elapsedMs, other.elapsedMs);
        return byTime != 0 ? byTime : Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
    }
}

package com.velvetec.client;

import java.util.HashMap;
import java.util.Map;

/**
 * The scan and location settings the engine returned for a configuration request (see
 * RequestXmlBuilder.buildConfigRequest), keyed "setting_attribute" as parseServerResponse reads
 * them, e.g. "scan_rescan_interval". A missing or unreadable value keeps its default.
 */
public class ClientConfig {
    private final Map<String, String> settings;

    private int rescanInterval = 30000;
    private int minScanInterval = 1;
    private int rescanAttempts = 5;
    private boolean autoWifiEnabled = true;
    private boolean wifiScanEnabled = true;
    private boolean rescanEnabled = true;
    private int scanType = 0;
    private int locationMode = 1;
    private int maxAccuracy = 280;
    private int gpsMaxAccuracy = 200;
    private boolean networkFirst = false;
    private boolean gpsEnabled = true;

    public ClientConfig(Map<String, String> settings) {
        this.settings = settings != null ? settings : new HashMap<String, String>();
    }

    private int intSetting(String key, int fallback) {
        try {
            String value = settings.get(key);
            return value != null ? Integer.parseInt(value.trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private boolean boolSetting(String key, boolean fallback) {
        String value = settings.get(key);
        return value != null ? "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()) : fallback;
    }

    public void loadLocationSettings() {
        String prefix = ConfigSetting.LOCATION.getId() + "_";
        locationMode = intSetting(prefix + "mode", locationMode);
        maxAccuracy = intSetting(prefix + "max_accuracy", maxAccuracy);
        gpsMaxAccuracy = intSetting(prefix + "gps_max_accuracy", gpsMaxAccuracy);
        networkFirst = boolSetting(prefix + "network_first", networkFirst);
        gpsEnabled = boolSetting(prefix + "gps", gpsEnabled);
    }

    public void loadScanSettings() {
        String prefix = ConfigSetting.SCAN.getId() + "_";
        rescanInterval = intSetting(prefix + "rescan_interval", rescanInterval);
        minScanInterval = intSetting(prefix + "min_interval", minScanInterval);
        rescanAttempts = intSetting(prefix + "rescan_attempts", rescanAttempts);
        autoWifiEnabled = boolSetting(prefix + "auto_wifi", autoWifiEnabled);
        wifiScanEnabled = boolSetting(prefix + "wifi", wifiScanEnabled);
        rescanEnabled = boolSetting(prefix + "rescan", rescanEnabled);
        scanType = intSetting(prefix + "type", scanType);
    }

    public int getRescanInterval() { return rescanInterval; }

    public int getMinScanInterval() { return minScanInterval; }

    public int getRescanAttempts() { return rescanAttempts; }

    public boolean isAutoWifiEnabled() { return autoWifiEnabled; }

    public boolean isWifiScanEnabled() { return wifiScanEnabled; }

    public boolean isRescanEnabled() { return rescanEnabled; }

    public int getScanType() { return scanType; }

    public int getLocationMode() { return locationMode; }

    public int getMaxAccuracy() { return maxAccuracy; }

    public int getGpsMaxAccuracy() { return gpsMaxAccuracy; }

    public boolean isNetworkFirst() { return networkFirst; }

    public boolean isGpsEnabled() { return gpsEnabled; }
}

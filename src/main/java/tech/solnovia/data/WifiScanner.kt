/*
 * Turns the WifiManager's latest scan results and current connection into a set of WifiItem
 * values, and can ask the platform for a new scan. Both paths need ACCESS_WIFI_STATE, location
 * permission and a non-null manager; otherwise collectNetworks returns null and requestScan does
 * nothing. requestScan only starts the scan, so fresh results have to be read with a later
 * collectNetworks call.
 */
package tech.solnovia.data

import android.Manifest
import android.net.wifi.WifiManager
import android.os.SystemClock
import app.check.WifiItem
import co.touchlab.kermit.Severity
import logging.SdkCompanionBase
import positioning.WifiSample
import tech.solnovia.sdk.PermissionChecker

class WifiScanner(
    @JvmField val wifiManager: WifiManager?,
    @JvmField val permissionChecker: PermissionChecker
) {
    companion object : SdkCompanionBase()

    /**
     * An item counts as connected when its BSSID equals the connection's; if none match and the
     * connection has a BSSID, an item built from the connection info is added.
     */
    fun collectNetworks(): Set<WifiItem>? {
        if (!permissionChecker.hasAllPermissions(Manifest.permission.ACCESS_WIFI_STATE) ||
            !permissionChecker.hasLocationPermission()
        ) {
            return null
        }

        val wifiManager = wifiManager ?: return null

        @Suppress("DEPRECATION")
        val connectionInfo = wifiManager.connectionInfo

        @Suppress("DEPRECATION")
        val scanResults = wifiManager.scanResults

        val currentBssid = connectionInfo.bssid

        /**
         * Timestamp example: a result taken 5,000,000 µs after boot, read when elapsedRealtime is
         * 8,000 ms and wall clock is 1,000,000 ms, gets 5,000 + 1,000,000 − 8,000 = 997,000 ms,
         * three seconds before now.
         */
        return scanResults.map { scanResult ->
            WifiSample.convert(
                WifiSample(
                    connected = scanResult.BSSID == currentBssid,
                    ssid = scanResult.SSID,
                    bssid = scanResult.BSSID,
                    rssi = scanResult.level,
                    frequency = scanResult.frequency,
                    // Scan timestamp is microseconds since boot; shift it to wall-clock millis
                    timestamp = (scanResult.timestamp / 1000) + System.currentTimeMillis() -
                            SystemClock.elapsedRealtime(),
                    channelWidth = scanResult.channelWidth,
                    centerFreq0 = scanResult.centerFreq0,
                    centerFreq1 = scanResult.centerFreq1,
                    operatorName = null,
                    venueName = scanResult.venueName?.toString(),
                    friendlyName = scanResult.operatorFriendlyName?.toString()
                )
            )
        }.toMutableSet()
            .also { currentNetworks ->
                if (currentNetworks.find { it.connected } == null && connectionInfo?.bssid != null) {
                    // A conversion failure here is only logged at Warn, and the set is returned
                    // without the connection item.
                    runCatching {
                        WifiSample.convert(
                            WifiSample(
                                ssid = connectionInfo.ssid,
                                bssid = connectionInfo.bssid,
                                rssi = connectionInfo.rssi,
                                frequency = connectionInfo.frequency,
                                timestamp = System.currentTimeMillis(),
                            )
                        )
                    }.onFailure {
                        if (logger.config.minSeverity <= Severity.Warn) {
                            logger.log(Severity.Warn, logger.tag, "", it)
                        }
                    }.onSuccess {
                        currentNetworks.add(it)
                    }
                }
            }
    }

    /**
     * The boolean from startScan is discarded, so callers learn nothing about whether the scan was
     * accepted.
     */
    fun requestScan() {
        if (!permissionChecker.hasAllPermissions(Manifest.permission.ACCESS_WIFI_STATE) ||
            !permissionChecker.hasLocationPermission()) {
            return
        }
        val wifiManager = wifiManager ?: return
        @Suppress("DEPRECATION")
        wifiManager.startScan()
        logger.info("Wifi scan requested")
    }
}

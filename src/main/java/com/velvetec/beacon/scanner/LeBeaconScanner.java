/*
 * A BeaconScanner built on BluetoothLeScanner and a ScanCallback. prepareScanner caches the
 * platform scanner and the scan settings. startScan runs the scan with an empty filter list and
 * those settings, so every advertisement reaches the callback. The callback passes each result's
 * record bytes, RSSI and device to onScanResult while a cycle is active. Failures and batch
 * results are only logged.
 */
package com.velvetec.beacon.scanner;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.velvetec.beacon.parser.BeaconPacket;
import com.velvetec.net.Logger2;

import java.util.ArrayList;
import java.util.List;

@TargetApi(value = 21)
public class LeBeaconScanner extends BeaconScanner {
    public static final String TAG2;
    private BluetoothLeScanner leScanner;
    private ScanSettings scanSettings;
    /**
     * An empty list, so the platform applies no filtering and every advertisement is delivered.
     */
    private List<ScanFilter> scanFilters = null;
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            if (LeBeaconScanner.this.scanning) {
                Logger2.warning(LeBeaconScanner.TAG2, "BLE on scan failed. Error code: " + errorCode);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            Logger2.warning(LeBeaconScanner.TAG2, "BLE onBatchScanResults. Results: " + results);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive after scanning has turned false, or that have no scan record,
            // are ignored.
            if (LeBeaconScanner.this.scanning && result.getScanRecord() != null) {
                LeBeaconScanner.this.onScanResult(result.getScanRecord().getBytes(), result.getRssi(), result.getDevice());
            }
        }
    };

    static {
        TAG2 = "e";
    }

    public LeBeaconScanner(Context context) {
        super(context);
        this.scanFilters = new ArrayList<>();
    }

    @Override
    public void prepareScanner() {
        // getBluetoothLeScanner can return null while Bluetooth is off, which is why startScan
        // fetches it again when it is still null.
        if (this.leScanner == null) {
            this.leScanner = this.adapter.getBluetoothLeScanner();
        }
        if (this.scanSettings == null) {
            // Scan mode 2 is the platform's low-latency mode. The settings are built once and
            // reused.
            this.scanSettings = new ScanSettings.Builder().setScanMode(2).build();
        }
    }

    @Override
    public void startScan() {
        if (this.leScanner == null) {
            this.leScanner = this.adapter.getBluetoothLeScanner();
        }
        this.leScanner.startScan(this.scanFilters, this.scanSettings, this.scanCallback);
    }

    @Override
    public void stopScan() {
        // Relies on leScanner having been set by prepareScanner or startScan.
        this.leScanner.stopScan(this.scanCallback);
    }

    @Override
    public Beacon createBeacon(BeaconPacket beaconPacket, int rssi, byte[] scanRecord) {
        // Unlike the classic scanner, there is no address check. A parsed packet always goes
        // through parseBeacon, and a raw Beacon is kept only when includeUnfiltered is set.
        if (beaconPacket == null) {
            return this.includeUnfiltered ? new Beacon(rssi, scanRecord) : null;
        } else {
            return parseBeacon(beaconPacket, scanRecord);
        }
    }
}

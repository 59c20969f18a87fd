/*
 * A BeaconScanner that uses BluetoothAdapter.startLeScan and stopLeScan with one callback. The
 * callback forwards each record to onScanResult. createBeacon drops or keeps records depending on
 * whether a parser recognised them.
 */
package com.velvetec.beacon.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.velvetec.beacon.parser.BeaconPacket;

@TargetApi(value = 18)
public class ClassicBeaconScanner extends BeaconScanner {
    private String deviceAddress = null;
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Callbacks that arrive after scanning has turned false, or that carry no record, are
            // ignored.
            if (ClassicBeaconScanner.this.scanning && scanRecord != null) {
                ClassicBeaconScanner.this.onScanResult(scanRecord, rssi, device);
            }
        }
    };

    public ClassicBeaconScanner(Context context) {
        super(context);
    }

    @Override
    public void prepareScanner() {
    }

    @Override
    public void startScan() {
        this.adapter.startLeScan(this.leScanCallback);
    }

    @Override
    public void stopScan() {
        this.adapter.stopLeScan(this.leScanCallback);
    }

    @Override
    public Beacon createBeacon(BeaconPacket beaconPacket, int rssi, byte[] scanRecord) {
        if (beaconPacket == null) {
            if (this.includeUnfiltered) {
                return new Beacon(rssi, scanRecord);
            }
            return null;
        } else if (this.deviceAddress == null || beaconPacket.getBluetoothAddress().equals(this.deviceAddress)) {
            return parseBeacon(beaconPacket, scanRecord);
        } else {
            return null;
        }
    }
}

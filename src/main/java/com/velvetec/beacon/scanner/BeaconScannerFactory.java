/*
 * Picks a scanner for the device: the android.bluetooth.le scanner on Lollipop or newer, otherwise
 * the older LeScanCallback one.
 */
package com.velvetec.beacon.scanner;

import android.content.Context;

import com.velvetec.net.ApiLevel;

public class BeaconScannerFactory {
    public static BeaconScanner create(Context context) {
        return ApiLevel.isLollipopOrHigher() ? new LeBeaconScanner(context) : new ClassicBeaconScanner(context);
    }
}

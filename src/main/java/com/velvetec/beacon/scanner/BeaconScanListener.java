/*
 * A callback through which a scanner reports either an error or grouped beacon results.
 */
package com.velvetec.beacon.scanner;

import com.velvetec.client.Error;

import java.util.List;
import java.util.Map;

public interface BeaconScanListener {
    void onScanError(Error error);

    void onScanResults(Map<String, List<Beacon>> map);
}

package com.velvetec.location;

import java.util.Map;

/**
 * Common view over the GNSS and legacy satellite sources, chosen by
 * SatelliteProviderBase.createProvider.
 */
public interface SatelliteProvider {
    NmeaLocation getLocation();

    void clear();

    Map<Integer, SatelliteInfo> getSatellites();
}

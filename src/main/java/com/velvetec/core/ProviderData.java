package com.velvetec.core;

import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The samples one location provider gave during a scan, oldest first.
 */
public class ProviderData extends ConcurrentSkipListSet<LocationData> {
    private final String provider;

    public ProviderData(String provider) {
        this.provider = provider;
    }

    public String getProvider() { return provider; }

    /** The newest sample, or null when there is none. */
    public LocationData getCurrent() {
        return isEmpty() ? null : last();
    }

    /** The valid sample with the smallest accuracy radius, or null when there is none. */
    public LocationData getBestLocation() {
        LocationData best = null;
        for (LocationData data : this) {
            if (data.isValid() && (best == null || data.getLocation().getAccuracy() < best.getLocation().getAccuracy())) {
                best = data;
            }
        }
        return best;
    }
}

/*
 * Holds a geolocation check response that Gson fills through the SerializedName keys. Its getters
 * convert the raw fields on demand: reason strings into a set of error reasons, timestamps into
 * long values via TimeUtils, and the state code into a GeolocationState.
 */
package com.calbeza.location.check.net;

import com.calbeza.location.check.model.GeolocationState;
import com.calbeza.location.check.model.LocationCheckErrorReason;
import util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

public final class GeolocationCheckResponse {

    @SerializedName("created") String locationCreated;
    @SerializedName("expires") String locationExpiry;
    @SerializedName("ipchange") boolean ipChanged;
    @SerializedName("reason") String[] errorReasons;
    @SerializedName("state") int state;

    public Set<LocationCheckErrorReason> getErrorReasons() {
        return LocationCheckErrorReason.parse(errorReasons);
    }

    public long getLocationExpiry() {
        return TimeUtils.getAsLocaleFormattedTime(locationExpiry);
    }

    public long getLocationCreated() {
        return TimeUtils.getAsLocaleFormattedTime(locationCreated);
    }

    public boolean isIpChanged() {
        return ipChanged;
    }

    /**
     * Codes other than 0, 1, 2 and 6 come back as invalid.
     */
    public GeolocationState getGeolocationState() {
        return GeolocationState.parse(state);
    }

    /**
     * This is true only when parsing yields at least one reason. The set is rebuilt from
     * errorReasons on each call, so nothing is cached.
     */
    public boolean hasErrorReasons() {
        return getErrorReasons().size() > 0;
    }
}

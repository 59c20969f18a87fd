/*
 * Receives the outcome of a geolocation check: a parsed response on success, or error details on
 * failure.
 */
package com.calbeza.location.check.net;

import com.calbeza.location.error.LocationErrorInfo;

public interface GeolocationCheckCallback {
    void onSuccess(GeolocationCheckResponse response);

    void onFailure(LocationErrorInfo error);
}

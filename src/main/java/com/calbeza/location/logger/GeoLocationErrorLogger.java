/*
 * Every method is a default with an empty body, so an implementer overrides only the overloads it
 * supports, and a call to any other overload does nothing.
 */
package com.calbeza.location.logger;

import com.calbeza.location.xpoint.XPointError;

public interface GeoLocationErrorLogger {
    default void logGeoLocationError(String errorDescription, int errorCode) {
    }

    default void logGeoLocationError(String errorDescription, int errorCode, LogCallback completion) {

    }


    default void logGeoLocationError(com.velvetec.client.Error error) {
    }

    default void logGeoLocationError(com.velvetec.client.Error error, LogCallback completion) {

    }

    default void logGeoLocationError(XPointError error, LogCallback completion) {

    }
}

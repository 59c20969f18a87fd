package com.velvetec.client;

/**
 * Thrown by the location client: a geolocation request is already in progress.
 */
public class GeolocationInProgressException extends RuntimeException {
    public GeolocationInProgressException() {
        super("A geolocation request is already in progress");
    }
}

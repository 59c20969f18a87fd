package com.velvetec.client;

/**
 * Receives the outcome of each geolocation request.
 */
public interface VelveTecClientListener {
    void onGeolocationAvailable(String payload);

    void onGeolocationFailed(Error error, String errorMessage);
}

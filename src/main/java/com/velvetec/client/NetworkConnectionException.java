package com.velvetec.client;

/**
 * Thrown by the location client: there is no network connection.
 */
public class NetworkConnectionException extends RuntimeException {
    public NetworkConnectionException() {
        super("There is no network connection");
    }
}

package com.velvetec.client;

/**
 * Thrown by the location client: the client is updating its location.
 */
public class IsUpdatingLocationException extends RuntimeException {
    public IsUpdatingLocationException() {
        super("The client is updating its location");
    }
}

package com.velvetec.client;

/**
 * Thrown when a permission the location client needs is not granted.
 */
public class PermissionNotGrantedException extends RuntimeException {
    private final Error error;

    public PermissionNotGrantedException(Error error, String message) {
        super(message);
        this.error = error;
    }

    public Error getCode() {
        return error;
    }
}

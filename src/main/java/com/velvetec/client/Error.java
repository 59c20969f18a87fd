package com.velvetec.client;

/**
 * Why a geolocation request failed; NONE when it did not.
 */
public enum Error {
    NONE(0, "No error"),
    UNEXPECTED(600, "Unexpected error"),
    NETWORK_CONNECTION(602, "No network connection"),
    SERVER_COMMUNICATION(603, "Communication with the server failed"),
    LICENSE_EXPIRED(605, "The license has expired"),
    GEOLOCATION_IN_PROGRESS(614, "A geolocation request is already in progress"),
    PERMISSIONS_NOT_GRANTED(615, "Location permissions are not granted"),
    UNSUPPORTED_BLUETOOTH(616, "Bluetooth is not supported"),
    DISABLED_BLUETOOTH(617, "Bluetooth is disabled");

    private final int code;
    private final String message;

    Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Whether trying the request again may help: the connection or the server failed. */
    public boolean isNeedRetry() {
        return this == NETWORK_CONNECTION || this == SERVER_COMMUNICATION;
    }

    /** The error with this code, or UNEXPECTED for an unknown one. */
    public static Error fromCode(int code) {
        for (Error error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNEXPECTED;
    }
}

package com.velvetec.client;

/**
 * What went wrong between the client and the geolocation engine.
 */
public enum EngineError {
    NONE(0),
    INVALID_URL(1),
    INVALID_CERT(2),
    SERVER_NOT_RESPONDING(3),
    CANNOT_ESTABLISH_CONNECTION(4);

    private final int code;

    EngineError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.velvetec.net;

import java.util.UUID;

/**
 * A new random id for each request.
 */
public final class RequestIdGenerator {
    private RequestIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}

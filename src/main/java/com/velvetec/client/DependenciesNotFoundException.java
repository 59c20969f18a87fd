package com.velvetec.client;

/**
 * Thrown by the location client: a dependency of the location client is missing.
 */
public class DependenciesNotFoundException extends RuntimeException {
    public DependenciesNotFoundException() {
        super("A dependency of the location client is missing");
    }
}

package com.velvetec.client;

/**
 * Thrown by the location client: no device configuration listener is set.
 */
public class ClientDeviceConfigListenerNotFoundException extends RuntimeException {
    public ClientDeviceConfigListenerNotFoundException() {
        super("No device configuration listener is set");
    }
}

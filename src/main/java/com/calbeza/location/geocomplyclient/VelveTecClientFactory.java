/*
 * Lazily creates one shared factory and, through it, one client wrapper that setClient can
 * replace. getFactory is synchronized so that INSTANCE is created once, and getClient builds the
 * client on its first call.
 */
package com.calbeza.location.geocomplyclient;

import com.velvetec.BuildConfig;

final public class VelveTecClientFactory {

    private static VelveTecClientFactory INSTANCE;

    private VelveTecClientImpl client;

    private VelveTecClientFactory() {
    }

    /**
     * Returns the fully qualified name of the SDK's BuildConfig class, not any of the values
     * inside it.
     */
    public static String getBuildConfig() {
        return BuildConfig.class.getCanonicalName();
    }

    public static synchronized VelveTecClientFactory getFactory() {
        if (INSTANCE == null) {
            INSTANCE = new VelveTecClientFactory();
        }
        return INSTANCE;
    }

    public VelveTecClientImpl getClient() {
        if (client == null) {
            client = new VelveTecClientImpl();
        }
        return client;
    }

    public void setClient(VelveTecClientImpl client) {
        this.client = client;
    }
}

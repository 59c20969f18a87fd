/*
 * Holds one client key in memory. The store is invalid while the key is null, which is true at
 * construction and after reset.
 */
package com.calbeza.location.xpoint.license;

public final class ClientKeyStore {

    private String clientKey;

    public final String getClientKey() {
        return clientKey;
    }

    public final boolean isInvalid() {
        return clientKey == null;
    }

    public final void reset() {
        clientKey = null;
    }

    public final void save(String clientKey) {
        this.clientKey = clientKey;
    }
}

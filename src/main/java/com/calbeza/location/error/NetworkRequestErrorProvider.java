/*
 * Supplies the network layer with location errors. Each failed request's description is wrapped in
 * a new NetworkRequestError, so the result is never null.
 */
package com.calbeza.location.error;

import network.RequestErrorProvider;

import org.jetbrains.annotations.NotNull;

final public class NetworkRequestErrorProvider implements RequestErrorProvider {
    @NotNull
    @Override
    public LocationErrorInfo getNetworkRequestError(String errorDescription) {
        return new NetworkRequestError(errorDescription);
    }
}

package com.velvetec.client;

import java.util.Map;

/**
 * What the location scanner and requests report back to the client: the listener of the current
 * request, the timings of the request by event name, and the parameters collected for it.
 */
public interface ClientCallback {
    VelveTecClientListener getListener();

    Map<String, Map<String, Object>> getTimings();

    Map<String, String> getCollectedParams();
}

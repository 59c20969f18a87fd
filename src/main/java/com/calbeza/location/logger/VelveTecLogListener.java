/*
 * Receives log lines from the VelveTec client SDK and drops them: the INFO, WARNING and ERROR
 * cases are empty, and any other level matches no case.
 */
package com.calbeza.location.logger;

import com.velvetec.client.VelveTecClientLogListener;

public final class VelveTecLogListener implements VelveTecClientLogListener {

    private static final String GEO_COMPLY_SDK_TAG = "VelveTecSDK";

    @Override
    public void onLogUpdated(LogLevel logLevel, String s) {
        // SDK log messages are not forwarded
        switch (logLevel) {
            case INFO:
                break;
            case WARNING:
                break;
            case ERROR:
                break;
        }
    }

}

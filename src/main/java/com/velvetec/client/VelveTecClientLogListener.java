package com.velvetec.client;

/**
 * Receives the client's log lines.
 */
public interface VelveTecClientLogListener {
    enum LogLevel {INFO, WARNING, ERROR}

    void onLogUpdated(LogLevel logLevel, String message);
}

/*
 * Minimal handle for an open socket: send text or close, each returning a boolean result.
 */
package com.calbeza.orchestrator.interfaces;

import org.jetbrains.annotations.NotNull;

public interface WebSocketConnection {

    boolean send(@NotNull String text);

    boolean close();
}

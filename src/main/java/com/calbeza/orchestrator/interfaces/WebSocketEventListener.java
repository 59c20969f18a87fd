/*
 * Receives socket lifecycle events: opening, open with a connection handle, text messages, close
 * code and reason, and failure with an OkHttp Response that may be null.
 */
package com.calbeza.orchestrator.interfaces;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public interface WebSocketEventListener {

    void onOpening();

    void onOpen(@NotNull WebSocketConnection connection);

    void onMessage(@NotNull String data);

    void onClosed(int code, @NotNull String reason);

    void onFailure(@NotNull Throwable t, Response response);
}

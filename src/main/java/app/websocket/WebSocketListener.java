/*
 * Callbacks for a connection's lifecycle: open, text and binary messages, closing, closed, and
 * failure. Each callback receives the connection it concerns.
 */
package app.websocket;

import org.jetbrains.annotations.NotNull;

public interface WebSocketListener {
    void onClosed(@NotNull WebSocketConnection webSocket, int code, @NotNull String reason);

    void onClosing(@NotNull WebSocketConnection webSocket, int code, @NotNull String reason);

    void onFailure(@NotNull WebSocketConnection webSocket, @NotNull Throwable throwable, WebSocketResponse response);

    void onMessage(@NotNull WebSocketConnection webSocket, @NotNull String text);

    void onMessage(@NotNull WebSocketConnection webSocket, @NotNull byte[] bytes);

    void onOpen(@NotNull WebSocketConnection webSocket, @NotNull WebSocketResponse response);
}

/*
 * Opens a connection from a config, reporting its events to the listener.
 */
package app.websocket;

import org.jetbrains.annotations.NotNull;

public interface WebSocketFactory {
    @NotNull
    WebSocketConnection connect(@NotNull WebSocketConfig config, @NotNull WebSocketListener listener);
}

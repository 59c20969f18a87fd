/*
 * Live connection handle; close and send report their outcome as booleans.
 */
package app.websocket;

import org.jetbrains.annotations.NotNull;

public interface WebSocketConnection {
    boolean close(int code, @NotNull String reason);

    boolean send(@NotNull String message);
}

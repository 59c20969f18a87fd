/*
 * Contract for a client that connects, closes, sends messages under an event name, and subscribes
 * or unsubscribes to events.
 */
package app.websocket;

import org.jetbrains.annotations.NotNull;

public interface WebSocket {
    void close();

    void connect();

    void send(@NotNull String event, @NotNull String message);

    void subscribe(@NotNull String event);

    void unsubscribe(@NotNull String event);
}

/*
 * Callbacks for a push-message websocket: opened with a response, closed with a code and reason,
 * failed with a throwable, and each incoming message.
 */
package com.calbeza.component.components.websocket.push_message;

import org.jetbrains.annotations.NotNull;

public interface PushMessageListener {

  void onConnected(@NotNull String response);

  void onDisconnected(int code, @NotNull String reason);

  void onFailed(@NotNull Throwable throwable);

  void onMessage(@NotNull String message);
}

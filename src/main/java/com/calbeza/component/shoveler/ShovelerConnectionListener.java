/*
 * Receives connection and app state events: foreground, background, close, failure, idle, and
 * subscribing while awaiting plugins. Implementers may skip the connected and connecting
 * callbacks.
 */
package com.calbeza.component.shoveler;

public interface ShovelerConnectionListener {
    
    void onAppForegrounded();
    
    void onSubscribeAttemptAwaitingPlugins();
    
    void onAppBackgrounded();
    
    void onClose();
    
    void onConnectionFailure();
    
    void onIdle();
    
    /**
     * Default no-op.
     */
    default void onConnected() {}
    
    /**
     * Default no-op.
     */
    default void onConnecting() {}
}

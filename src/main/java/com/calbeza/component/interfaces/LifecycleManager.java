/*
 * Process lifecycle control: two shutdown calls, reinitialisation, and a check for whether
 * shutdown is required.
 */
package com.calbeza.component.interfaces;

public interface LifecycleManager {
    void shutdownProcess();
    void shutdown();
    void reInitialise();
    boolean isShutdownRequired();
}

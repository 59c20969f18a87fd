/*
 * Lets a caller restart the 15-second session-state polling timer.
 */
package com.calbeza.orchestrator.auth.managers;

public interface SessionExpiryTimerControl {
    void startTiming();
}

/*
 * Sets the seconds left in the session and starts the countdown.
 */
package com.calbeza.orchestrator.auth.managers;

public interface SessionLimitTimerControl {
    void updateRemainingSessionTime(int timeInSeconds);
}

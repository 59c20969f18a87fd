/*
 * Declares one entry point that runs a session request and reports its outcome through a callback.
 */
package com.calbeza.orchestrator.auth.managers;

public interface SessionRequestHandler {
    void executeSessionRequest(boolean handleNotifications, SessionRequestManager.SessionCompletionCallback sessionCompletion);
}

/*
 * Callback telling a logout flow that it may proceed.
 */
package com.calbeza.component.interfaces;

public interface LogoutFlowListener {
    void loggingOutFlowCanProceed();
}

/*
 * Single entry point for logging out with a given LogoutType.
 */
package com.calbeza.orchestrator.auth.managers;

import com.calbeza.orchestrator.enums.LogoutType;

public interface LogoutController {
    void logout(LogoutType logoutType);
}

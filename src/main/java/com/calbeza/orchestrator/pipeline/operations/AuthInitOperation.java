/*
 * Initialises authentication with the constants, authentication and analytics providers from
 * AppDep, skipping the call when it is already initialised, and then finishes.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.Authentication;

public final class AuthInitOperation extends StartupOperation {

    @Override
    public void execute() {
        if (!Authentication.getDep().isInitialised()) {
            Authentication.getDep().init(AppDep.getDep().getClientConstantsProvider(), AppDep.getDep().getAuthenticationProvider(), AppDep.getDep().getAnalyticsHandler());
        }
        finish();
    }
}

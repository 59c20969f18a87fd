/*
 * Marks the user profile validated and completes at once. CountryAllowedOperation sets this flag
 * back to false when the country is not allowed.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.orchestrator.AppDep;

public final class UserValidationOperation extends StartupOperation {

    @Override
    public void execute() {
        AppDep.Companion.getDep().getUserProfileProvider().setValidated(true);
        onComplete();
    }
}

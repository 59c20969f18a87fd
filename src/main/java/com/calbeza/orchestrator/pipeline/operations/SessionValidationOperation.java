/*
 * Validates session data through the authentication provider. On completion it fires the
 * geolocation background check trigger when its configuration provider exists, then posts the
 * session-request-complete UI event.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.uiEvents.BundleUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;

public final class SessionValidationOperation extends StartupOperation {

    @Override
    public void execute() {

        // The operation hands itself to the provider and does not complete here.
        AppDep.getDep().getAuthenticationProvider().validateSessionData(this);
    }

    @Override
    public void onComplete() {

        if (AppDep.getDep().getGeoLocationConfigurationProvider() != null) {
            AppDep.getDep().getGeoLocationConfigurationProvider().getGeoLocationBackgroundCheckTrigger().onActivityStartedAndAuthChecked();
        }

        BundleUIEventMessage.Companion.invoke(
                UIEventMessageType.APP_STARTUP_PIPELINE_OPERATION_SESSION_REQUEST_COMPLETE);
        super.onComplete();
    }

    @Override
    public void onFailure(ErrorDictionary errorDictionary) {

        // A failed validation takes the same path as success, so startup continues regardless.
        onComplete();
    }
}

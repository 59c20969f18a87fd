/*
 * Makes sure system location services are on before startup continues. execute asks the settings
 * provider whether services are off. If they are not, the operation completes at once; if they
 * are, it passes myResultReceiver to the settings check and fails right away with the location
 * services error. The receiver then reacts to the user's answer: enabled completes the operation,
 * turns auto-enable back on and presents the splash screen, while declined fails it and turns
 * auto-enable off.
 */
package com.calbeza.orchestrator.pipeline.operations;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.uiEvents.PresentationUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext;

import app.uievent.message.FlaggedUiEventMessage;

public final class LocationServicesOperation extends StartupOperation {

    com.calbeza.orchestrator.providers.LocationServicesSettingsProvider locationServicesSettingsProvider;
    private ResultReceiver myResultReceiver;

    @SuppressLint("HandlerLeak")
    public LocationServicesOperation() {

        locationServicesSettingsProvider = AppDep.getDep().getLocationServicesSettingsProvider();

        // With a null handler, onReceiveResult runs on whichever thread calls send.
        myResultReceiver = new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {

                if (locationServicesSettingsProvider.isLocationServicesEnabled(resultData)) {
                    onComplete();
                    locationServicesSettingsProvider.setAutoEnableLocationServices(true);
                    PresentationUIEventMessage.Companion.invoke(UIEventMessageType.SPLASH_SCREEN_PRESENT);

                } else {
                    onFailure(StartupPipelineErrorCode.locationServicesError());
                    // Turning auto-enable off makes later checkLocationServicesEnabled calls skip
                    // the prompt until it is set true again.
                    locationServicesSettingsProvider.setAutoEnableLocationServices(false);
                }
            }
        };
    }

    @Override
    public void execute() {

        if (!doLocationServicesEnabledCheck()) {
            onComplete();
        } else {
            onFailure(StartupPipelineErrorCode.locationServicesError());
        }
    }

    /**
     * Returns true whenever services were off, whether or not the settings check actually issued a
     * new request.
     */
    public boolean doLocationServicesEnabledCheck() {
        boolean didCheck = false;

        if (locationServicesSettingsProvider.isLocationServicesOff()) {
            didCheck = true;
            locationServicesSettingsProvider.checkLocationServicesEnabled(myResultReceiver);
        }

        return didCheck;
    }

    @Override
    public void onFailure(ErrorDictionary errorDictionary) {

        if (((PipelineLaunchContext) getContext()).isRestartPipeline()) {
            PresentationUIEventMessage.Companion.invoke(UIEventMessageType.SPLASH_SCREEN_PRESENT, FlaggedUiEventMessage.getBundle(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_CHECK_ERROR));
        }

        super.onFailure(errorDictionary);
    }
}

/*
 * Builds the list of operations for the slots gaming session pipeline, in the order they are
 * enqueued. The list holds location checks (permissions, reset, services, mock, fetch, geo lookup,
 * telephony), then the country allowed check, geolocation init, splash completion, enabled
 * features, notification permission, authentication init and session validation. The gaming
 * session operation is added only when the SlotsGamingSession regulated feature is enabled. Unlike
 * the startup list, this one has no network check, core content, localization or main screen
 * steps, and the app version check comes after session validation.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.orchestrator.AppDep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.pipeline.BaseOperationScheduler;
import app.pipeline.Operation;
import app.pipeline.PipelineContext;

/**
 * Will load all of the initialisation work needed to monitor the slots gaming session
 */
public final class SlotsSessionOperationsBuilder extends BaseOperationScheduler {
    @Override
    public List<Callable<Operation>> getOperations(PipelineContext args) {

        // Read once per build, so the feature state at build time decides whether the gaming
        // session step is included.
        boolean slotsGamingSessionEnabled = AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession);

        List<Callable<Operation>> scheduledOperations = new ArrayList<Callable<Operation>>();

        //Location location aggregation operations
        enqueueOperation(scheduledOperations, args, new PermissionsCheckOperation());
        // Location reset is enqueued here unconditionally, whereas the startup list adds it only
        // for Google Play builds.
        enqueueOperation(scheduledOperations, args, new LocationResetOperation());
        enqueueOperation(scheduledOperations, args, new LocationServicesOperation());
        enqueueOperation(scheduledOperations, args, new LocationMockOperation());
        enqueueOperation(scheduledOperations, args, new LocationFetchOperation());
        enqueueOperation(scheduledOperations, args, new GeoLookupOperation());
        enqueueOperation(scheduledOperations, args, new TelephonyLocationCheck());
        enqueueOperation(scheduledOperations, args, new CountryAllowedOperation());
        enqueueOperation(scheduledOperations, args, new GeoLocationInitOperation());
        enqueueOperation(scheduledOperations, args, new SplashCompletedOperation());
        enqueueOperation(scheduledOperations, args, new EnabledFeaturesOperation());
        enqueueOperation(scheduledOperations, args, new NotificationPermissionOperation());
        enqueueOperation(scheduledOperations, args, new AuthInitOperation());
        enqueueOperation(scheduledOperations, args, new SessionValidationOperation());
        if (slotsGamingSessionEnabled) {
            enqueueOperation(scheduledOperations, args, new GamingSessionOperation());
        }
        // App version check and cyclic events are enqueued last, after the optional gaming session
        // step.
        enqueueOperation(scheduledOperations, args, new AppVersionCheckOperation());
        enqueueOperation(scheduledOperations, args, new ServiceCyclicEventsOperation());

        return scheduledOperations;
    }
}

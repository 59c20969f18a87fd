/*
 * Builds the list of operations that bring the client up, in the order they are enqueued. The list
 * runs from network check, permissions and location steps through geo lookup, the telephony and
 * country checks, geolocation init, enabled features, notification permission, authentication
 * init, app version check, session validation, core content and localization. It ends with splash
 * completion, cyclic events, the main screen, user validation and pipeline completion.
 * LocationResetOperation is included only for Google Play builds.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.enums.Store;
import com.calbeza.orchestrator.AppDep;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.pipeline.BaseOperationScheduler;
import app.pipeline.Operation;
import app.pipeline.PipelineContext;

/**
 * Will load all of the initialisation work needed to get the client operational
 */
public final class StartupOperationsBuilder extends BaseOperationScheduler {

    @Override
    public List<Callable<Operation>> getOperations(PipelineContext args) {

        // True only when the build's APK source is Google Play, and only then is the location
        // reset step added.
        boolean isApkSource = AppDep.getDep().getClientConstantsProvider().isAPKSource(Store.GooglePlay);

        List<Callable<Operation>> scheduledOperations = new ArrayList<Callable<Operation>>();
        enqueueOperation(scheduledOperations, args, new NetworkCheckOperation());
        enqueueOperation(scheduledOperations, args, new PermissionsCheckOperation());
        if (isApkSource) {
            enqueueOperation(scheduledOperations, args, new LocationResetOperation());
        }
        enqueueOperation(scheduledOperations, args, new LocationServicesOperation());
        enqueueOperation(scheduledOperations, args, new LocationMockOperation());
        enqueueOperation(scheduledOperations, args, new LocationFetchOperation());
        enqueueOperation(scheduledOperations, args, new GeoLookupOperation());
        enqueueOperation(scheduledOperations, args, new TelephonyLocationCheck());
        enqueueOperation(scheduledOperations, args, new CountryAllowedOperation());
        enqueueOperation(scheduledOperations, args, new GeoLocationInitOperation());
        enqueueOperation(scheduledOperations, args, new EnabledFeaturesOperation());
        enqueueOperation(scheduledOperations, args, new NotificationPermissionOperation());
        enqueueOperation(scheduledOperations, args, new AuthInitOperation());
        enqueueOperation(scheduledOperations, args, new AppVersionCheckOperation());
        enqueueOperation(scheduledOperations, args, new SessionValidationOperation());
        // Enqueued after AppVersionCheckOperation, which may clear the same event cache from which
        // this step posts its events.
        enqueueOperation(scheduledOperations, args, new CoreContentOperation());
        enqueueOperation(scheduledOperations, args, new LocalizationFetchOperation());
        enqueueOperation(scheduledOperations, args, new SplashCompletedOperation());
        enqueueOperation(scheduledOperations, args, new ServiceCyclicEventsOperation());
        enqueueOperation(scheduledOperations, args, new ShowMainScreenOperation());
        // Enqueued after the main screen step; it marks the user profile validated.
        enqueueOperation(scheduledOperations, args, new UserValidationOperation());
        enqueueOperation(scheduledOperations, args, new PipelineCompletionOperation());
        return scheduledOperations;
    }
}

/*
 * Initialises the geolocation client and completes. A no-argument failure is reported with the
 * geolocation init client error through the restart-aware failure path.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;

public final class GeoLocationInitOperation extends RestartAwareOperation {

    @Override
    public void execute() {
        AppDep.getDep().getGeoLocationApi().initClient();
        onComplete();
    }

    @Override
    public void onFailure() {
        super.onFailure(StartupPipelineErrorCode.geoLocationInitClientError());
    }
}

/*
 * Fails the startup pipeline with a connectivity error when the utility reports no network, and
 * otherwise completes immediately.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.StartupPipelineErrorCode;

public final class NetworkCheckOperation extends StartupOperation {

    @Override
    public void execute() {

        if (isNetworkAvailable()) {
            onComplete();
        } else {
            onFailure();
        }
    }

    public boolean isNetworkAvailable() {

        return AppDep.getDep().getUtility().isNetworkAvailable();
    }

    /**
     * Calls to the no-argument failure are given the connectivity error code.
     */
    @Override
    public void onFailure() {

        super.onFailure(StartupPipelineErrorCode.connectivityFailError());
    }
}

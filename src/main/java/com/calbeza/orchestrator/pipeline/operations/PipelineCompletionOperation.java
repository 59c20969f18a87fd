/*
 * Marks the startup pipeline as fully completed in the user profile provider, then completes.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.orchestrator.AppDep;

public final class PipelineCompletionOperation extends StartupOperation {

    @Override
    public void execute() {

        AppDep.Companion.getDep().getUserProfileProvider().setPipelineFullyCompleted();
        onComplete();
    }
}

/*
 * Base for startup pipeline operations. Failing records the error on the pipeline context and
 * finishes, completing only finishes, and timeouts do nothing unless a subclass overrides
 * onTimeout. The no-argument onFailure forwards null, which subclasses may replace with a specific
 * error.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.orchestrator.pipeline.PipelineCallback;
import com.calbeza.orchestrator.pipeline.PipelineLaunchContext;

import app.pipeline.PipelineOperation;

public abstract class StartupOperation extends PipelineOperation implements PipelineCallback {

    @Override
    public abstract void execute();

    public PipelineLaunchContext getAppLaunchContext() {
        return (PipelineLaunchContext)getContext();
    }

    @Override
    public void onFailure() {
        // This dispatches to the overriding onFailure(ErrorDictionary), so any cleanup defined in
        // a subclass still runs.
        onFailure(null);
    }

    @Override
    public void onFailure(ErrorDictionary error) {
        super.onFailure(error);
        // The error is stored on the context before finish is called.
        getContext().setError(error);
        finish();
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void onTimeout() {
        // ... noop by default
    }
}

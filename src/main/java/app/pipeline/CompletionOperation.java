/*
 * Final step of a pipeline run. It reports the shared context's error to the listener's failure
 * method, or calls success when no error was recorded. It then logs completion and calls finish,
 * releasing the thread blocked in call.
 */
package app.pipeline;

import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat;

public final class CompletionOperation extends PipelineOperation {

    private final PipelineListener pipelineListener;

    public CompletionOperation(PipelineListener pipelineListener) {
        this.pipelineListener = pipelineListener;
    }

    @Override
    public void execute() {
        // A null listener is allowed; logging and finish still run, so the executor thread is
        // released.
        if (pipelineListener != null) {
            if (getContext().getError() != null) {
                pipelineListener.failure(getContext().getError());
            } else {
                pipelineListener.success();
            }
        }
        PipelineLogcat.onComplete(getContext().getError());
        finish();
    }

    // Always executes, even after an earlier error, so the listener is notified
    @Override
    public void start() {
        PipelineLogcat.onExecuteOperation(this);
        execute();
    }

}

/*
 * Holds the state that one pipeline run shares across its operations: the recorded error and a
 * pause before dependent steps.
 */
package app.pipeline;

import com.calbeza.component.feeds.ErrorDictionary;

public class PipelineContext {

    /**
     * Once this is non-null, PipelineOperation.start skips execute; setError replaces any earlier
     * value.
     */
    private ErrorDictionary error = null;
    /**
     * Milliseconds slept before each operation that has a dependency; zero or less means no pause.
     */
    private int           taskDelay;

    public PipelineContext() {
        taskDelay = 0;
    }

    public ErrorDictionary getError() {
        return error;
    }

    public int getTaskDelay() {
        return taskDelay;
    }

    public void setError(ErrorDictionary error) {
        this.error = error;
    }

    public void setTaskDelay(int taskDelay) {
        this.taskDelay = taskDelay;
    }

}

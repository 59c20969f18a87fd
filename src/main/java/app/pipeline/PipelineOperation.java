/*
 * Base for one pipeline step run as a Callable on an executor. call takes the context from the
 * last dependency if none was set, sleeps for the context's task delay, then calls start. start
 * runs execute unless the context already holds an error, and otherwise calls finish at once. call
 * then blocks on a one-count latch until finish runs. Each subclass's execute must therefore call
 * finish when its work ends, on any thread, or the executor thread stays blocked.
 */
package app.pipeline;

import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public abstract class PipelineOperation implements Operation, Callable {

    private static final String TAG         = "a";

    private              List<PipelineOperation> dependencies = new ArrayList<PipelineOperation>();
    private              PipelineContext        context;
    private              CountDownLatch         latch;

    public PipelineOperation() {

        PipelineLogcat.onCreateOperation(this);
        // Count of one: the first finish releases call, and later finish calls have no effect.
        latch = new CountDownLatch(1);

    }

    @Override
    public Object call() throws InterruptedException {
        // Inherit the context from the previous operation in the chain
        if (!dependencies.isEmpty()) {
            PipelineOperation prevOperation = dependencies.get(dependencies.size() - 1);
            if (context == null && prevOperation != null) {
                setContext(prevOperation.getContext());
            }
        }

        if (context != null) {
            // Only steps with a dependency pause, so the first step starts at once; an interrupt
            // during the sleep is swallowed and start still runs.
            if (context.getTaskDelay() > 0 && !dependencies.isEmpty())
                try { Thread.sleep(context.getTaskDelay()); } catch (InterruptedException e) { }
            start();
        } else {
            // Reached when no context was set and no dependency could supply one.
            throw new NullPointerException("Pipeline Context is Null");
        }
        // Block until the operation signals completion via finish()
        latch.await();
        return null;
    }

    @Override
    public void finish() {
        latch.countDown();
    }

    @Override
    public PipelineContext getContext() {
        return context;
    }

    @Override
    public List<PipelineOperation> getDependencies() {
        return dependencies;
    }

    /**
     * Only logs the error; it does not store it in the context.
     */
    public void onFailure(ErrorDictionary error) {
        PipelineLogcat.onError(error);
    }

    @Override
    public void setContext(PipelineContext context) {
        this.context = context;
    }

    @Override
    public void start() {
        if (context.getError() == null) {
            PipelineLogcat.onExecuteOperation(this);
            execute();
        } else {
            PipelineLogcat.onSkipOperation(this);
            finish();
        }
    }

    @Override
    public abstract void execute();

}

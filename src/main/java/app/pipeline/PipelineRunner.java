/*
 * Runs a pipeline on a new single-thread executor. runPipeline shuts down the previous run's
 * executor, asks the scheduler for the operations, appends a CompletionOperation for the listener,
 * and submits them in order. Each call blocks until its operation finishes, and there is one
 * thread, so steps run one at a time in list order.
 */
package app.pipeline;

import com.calbeza.orchestrator.providers.BaseEventProvider;
import com.calbeza.orchestrator.utilities.logcat.PipelineLogcat;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PipelineRunner extends BaseEventProvider {

    private ExecutorService executor;

    /**
     * Returns a new executor on each call; runPipeline keeps the current one in executor.
     */
    public ExecutorService getExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    private void shutdownPipeline() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            // shutdownNow interrupts the running task and drops queued ones, so an earlier run's
            // CompletionOperation may never run and its listener gets no callback.
            executor.shutdownNow();
        }
    }

    @Override
    public void handleIncomingEvents() {

    }

    @Override
    public boolean isShutdownRequired() { return true; }

    public void runPipeline(PipelineContext context, OperationScheduler scheduler, PipelineListener listener) {
        PipelineLogcat.onCreatePipeline(scheduler);
        shutdownPipeline();
        executor = getExecutor();
        List<Callable<Operation>> operations = scheduler.getOperations(context);
        scheduler.enqueueOperation(operations, context, new CompletionOperation(listener));
        for (Callable<Operation> pipelineOperation : operations) {
            // Exceptions thrown by call, such as a null context, are kept in the returned Future,
            // which is discarded here.
            executor.submit(pipelineOperation);
        }
    }

}

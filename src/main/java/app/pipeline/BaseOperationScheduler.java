/*
 * Chains operations in list order. The first operation enqueued receives the pipeline context, and
 * each later one records the operation before it as its dependency; at run time it takes the
 * context from that dependency.
 */
package app.pipeline;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseOperationScheduler implements OperationScheduler {

    @Override
    @SuppressWarnings("unchecked")
    public void enqueueOperation(List<Callable<Operation>> list, PipelineContext context, PipelineOperation operation) {
        if (list.isEmpty()) {
            operation.setContext(context);
        } else {
            // The cast requires every list entry to be a PipelineOperation; any other Callable
            // throws ClassCastException.
            PipelineOperation prevOperation = (PipelineOperation) list.get(list.size() - 1);
            operation.getDependencies().add(prevOperation);
        }
        list.add(operation);
    }

    @Override
    public abstract List<Callable<Operation>> getOperations(PipelineContext context);

}

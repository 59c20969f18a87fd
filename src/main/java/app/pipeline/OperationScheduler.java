/*
 * Declares how a scheduler builds a pipeline's operations for a context and appends one more.
 */
package app.pipeline;

import java.util.List;
import java.util.concurrent.Callable;

public interface OperationScheduler {

    List<Callable<Operation>> getOperations(PipelineContext context);

    void enqueueOperation(List<Callable<Operation>> list, PipelineContext context, PipelineOperation operation);

}

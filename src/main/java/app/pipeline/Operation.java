/*
 * Declares one pipeline step's lifecycle: context, dependencies, start, execute and finish.
 */
package app.pipeline;

import java.util.List;

public interface Operation {

    void finish();

    PipelineContext getContext();

    List<PipelineOperation> getDependencies();

    void setContext(PipelineContext context);

    void start();

    void execute();

}

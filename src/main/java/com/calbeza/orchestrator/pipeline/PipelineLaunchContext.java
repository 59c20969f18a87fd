/*
 * Pipeline context that records whether the run is a restart; AppPipeline passes true for its
 * restart procedure and false for startup.
 */
package com.calbeza.orchestrator.pipeline;

import com.calbeza.orchestrator.AppDep;

import app.pipeline.PipelineContext;

public final class PipelineLaunchContext extends PipelineContext {

  private static final boolean DEBUG_PIPELINE_DELAY_TASKS = false;
  private static final int DEBUG_PIPELINE_DELAY_TASKS_MS = 5000;

  private boolean isRestart = false;

  public PipelineLaunchContext(boolean isRestart){
    this.isRestart = isRestart;
    AppDep.getDep().isDebug();
  }

  public boolean isRestartPipeline() {
    return isRestart;
  }
}

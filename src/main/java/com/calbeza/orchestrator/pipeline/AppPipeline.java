/*
 * Runs the app's startup or restart pipeline. Each run registers, posts a started status, then
 * hands a launch context and an operation builder to the runner. Pipeline and error events from
 * the @Subscribe handlers are queued. handleIncomingEvents drains that queue: a connectivity retry
 * posts the initialisation start message, and successful startup completion unregisters.
 */
package com.calbeza.orchestrator.pipeline;

import androidx.annotation.NonNull;

import app.error.ParcelableUIEvent;
import app.pipeline.OperationScheduler;
import app.pipeline.PipelineListener;
import app.pipeline.PipelineRunner;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.pipeline.operations.SlotsSessionOperationsBuilder;
import com.calbeza.orchestrator.pipeline.operations.StartupOperationsBuilder;
import com.calbeza.orchestrator.uiEvents.PersistentUiEventMessage;
import com.calbeza.orchestrator.uiEvents.PipelineUiEventMessage;

import org.greenrobot.eventbus.Subscribe;

public final class AppPipeline extends PipelineRunner {

  public @NonNull OperationScheduler getAppLaunchOperationFactory() {
    return new StartupOperationsBuilder();
  }

  public @NonNull OperationScheduler getAppRestartOperationFactory() {
    return new SlotsSessionOperationsBuilder();
  }

  public void performRestartProcedure(PipelineListener pipelineListener) {
    // Registration comes before the started status and the run, so events posted from then on can
    // reach the @Subscribe handlers.
    prepareForPipeline();
    // Restart marks the context true and uses the slots session builder instead of the startup
    // builder.
    runPipeline(getAppLaunchContext(true), getAppRestartOperationFactory(), pipelineListener);
  }

  public void performStartupProcedure(PipelineListener pipelineListener){
    prepareForPipeline();
    runPipeline(getAppLaunchContext(false), getAppLaunchOperationFactory(), pipelineListener);
  }

  @Subscribe
  public void onEventMessage(PipelineUiEventMessage event) {
    addToUIEventQueue(event);
  }

  @Subscribe
  @Override
  public void onEventMessage(ParcelableUIEvent errorEvent) {
    addToUIEventQueue(errorEvent);
  }

  private void prepareForPipeline() {
    register();

    PipelineUiEventMessage.Companion.invoke(UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_STARTED, null);
  }

  @NonNull
  public PipelineLaunchContext getAppLaunchContext(boolean isRestart) {
    return new PipelineLaunchContext(isRestart);
  }

  @Override
  public void handleIncomingEvents() {
    while (hasUIEvents()) {
      final UiEvent event = getUiEvent();
      switch (event.getUIEventType()) {
        case CONNECTIVITY_FAIL_RETRY: {
          PersistentUiEventMessage.Companion.invoke(UIEventMessageType.START_INITIALISATION_SEQUENCE, null);
          break;
        }
        case APP_STARTUP_PIPELINE_STATUS_SUCCESSFUL_COMPLETION: {
          // Pairs with register() in prepareForPipeline and ends the registration made for this
          // run.
          unregister();
          break;
        }
        default:
          break;
      }
      // Every event, including the two handled above, is still passed to the base runner.
      super.handleIncomingEvents(event);
    }
  }

}

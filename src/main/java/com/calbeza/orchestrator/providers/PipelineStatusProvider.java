/*
 * Tracks whether the app startup pipeline has completed. The flag is set from queued pipeline
 * events, guarded by a lock, and each change is followed by an APP_STARTUP_PIPELINE_STATUS_UPDATE
 * broadcast, which other providers use to repost cached events. requestPipelineReinitialisation
 * stores a one-shot callback, clears the flag and asks the service to restart the app; the
 * callback runs the next time the flag is set to true.
 */
package com.calbeza.orchestrator.providers;

import androidx.annotation.Nullable;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.EmptyUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.services.ServiceMessageType;
import com.calbeza.orchestrator.uiEvents.PipelineUiEventMessage;

import org.greenrobot.eventbus.Subscribe;

public final class PipelineStatusProvider extends BaseEventProvider {

    private boolean pipelineHasCompleted;
    private final Object pipelineCompletedLock = new Object();
    private PipelineCompletionCallback pipelineCompletionCallback;

    public PipelineStatusProvider() {
        // Registers in the constructor, so events are received as soon as the provider exists.
        register();
    }

    @Override
    public void handleIncomingEvents() {
        // Drains the whole queue on each callback. Every event is also passed to the shared base
        // handling, including the two pipeline types.
        while (hasUIEvents()) {
            UiEvent uiEvent = getUiEvent();

            switch (uiEvent.getUIEventType()) {
                case APP_STARTUP_PIPELINE_STATUS_SUCCESSFUL_COMPLETION:
                    setPipelineCompleted(true);
                    //Providers re-post cached events on this update once the pipeline has completed
                    EmptyUIEventMessage.Companion.invoke(UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_UPDATE);
                    break;
                case APP_STARTUP_PIPELINE_STATUS_STARTED:
                    setPipelineCompleted(false);
                    EmptyUIEventMessage.Companion.invoke(UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_UPDATE);
                    break;
            }

            super.handleIncomingEvents(uiEvent);
        }
    }

    @Subscribe
    public void handlePipelineCompletedEvent(PipelineUiEventMessage message) {
        // Pipeline messages are queued like the other event types and handled in order with them.
        addToUIEventQueue(message);
    }

    public boolean hasPipelineCompleted() {
        synchronized (pipelineCompletedLock) {
            return pipelineHasCompleted;
        }
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    public void requestPipelineReinitialisation(@Nullable PipelineCompletionCallback pipelineCompletionCallback) {
        // Replaces any pending callback; passing null drops it.
        this.pipelineCompletionCallback = pipelineCompletionCallback;

        // Clears the flag before the restart is requested, so hasPipelineCompleted reports false
        // until a new success event arrives.
        setPipelineCompleted(false);

        ServiceMessageType.send(ServiceMessageType.SERVICE_EVENT_START_APPLICATION_RESTART_SEQUENCE);
    }

    /**
     * Setting false never runs the callback. Setting true runs it once and then clears it, so a
     * later true does nothing more.
     */
    public synchronized void setPipelineCompleted(boolean pipelineCompleted) {
        synchronized (pipelineCompletedLock) {
            this.pipelineHasCompleted = pipelineCompleted;
            if (pipelineCompletionCallback != null && pipelineHasCompleted) {
                pipelineCompletionCallback.pipelineCompleted();
                pipelineCompletionCallback = null;
            }
        }
    }

    public interface PipelineCompletionCallback {
        void pipelineCompleted();
    }

}

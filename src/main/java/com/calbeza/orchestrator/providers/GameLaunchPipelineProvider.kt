/*
 * Tracks whether the game launch pipeline is running, has completed, and whether it succeeded,
 * based on events from the event bus. onEventMessage queues each PipelineUiEventMessage.
 * handleIncomingEvents drains that queue: a started event sets the flags to running, and a
 * completion event sets them to completed. Either case then creates a
 * GAME_LAUNCH_PIPELINE_STATUS_UPDATE message before handing the original event to the base class.
 * The flags are written by event handling and read through the three query methods, so every
 * access goes through pipelineCompletedLock.
 */
package com.calbeza.orchestrator.providers

import com.calbeza.component.uiEvents.EmptyUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.uiEvents.PipelineUiEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class GameLaunchPipelineProvider : BaseEventProvider() {
    private var pipelineHasCompleted = false
    private var pipelineRunning = false
    /**
     * A new run does not reset this flag, so while a pipeline is running this still reports the
     * previous run's outcome.
     */
    private var pipelineSuccessful = false
    /**
     * Guards all three flags. Each getter reads a single flag under it, so a caller that reads two
     * flags makes two separate locked reads.
     */
    private val pipelineCompletedLock = Any()

    init {
        // Registering in init means the provider can receive events as soon as it is constructed.
        register()
    }

    @Synchronized
    private fun setPipelineCompleted(pipelineSuccessful: Boolean) {
        synchronized(this.pipelineCompletedLock) {
            this.pipelineRunning = false
            this.pipelineHasCompleted = true
            this.pipelineSuccessful = pipelineSuccessful
        }
    }

    @Synchronized
    private fun setPipelineRunning() {
        synchronized(this.pipelineCompletedLock)
        {
            this.pipelineRunning = true
            this.pipelineHasCompleted = false
        }
    }

    override fun handleIncomingEvents() {
        while (this.hasUIEvents()) { // process messages until queue is empty
            val uiEventMessage = this.uiEvent!!
            when (uiEventMessage.uiEventType) {
                UIEventMessageType.GAME_LAUNCH_PIPELINE_STATUS_STARTED -> {
                    setPipelineRunning()
                    EmptyUIEventMessage.invoke<Any?>(UIEventMessageType.GAME_LAUNCH_PIPELINE_STATUS_UPDATE) //Send an update as its running now
                }

                UIEventMessageType.GAME_LAUNCH_PIPELINE_STATUS_COMPLETION ->
                {
                    // The cast requires every completion event to be a PipelineUiEventMessage; any
                    // other type throws ClassCastException here.
                    setPipelineCompleted((uiEventMessage as PipelineUiEventMessage<*>).successfulPipeline())
                    EmptyUIEventMessage.invoke<Any?>(UIEventMessageType.GAME_LAUNCH_PIPELINE_STATUS_UPDATE) // send an update as it has completed now
                }

                else -> {}
            }
            super.handleIncomingEvents(uiEventMessage) // publishes all events post actions above
        }
    }

    @EventSubscriber
    fun onEventMessage(event: PipelineUiEventMessage<*>) {
        addToUIEventQueue(event)
    }

    fun hasPipelineCompleted() : Boolean
    {
        synchronized(this.pipelineCompletedLock)
        {
            return pipelineHasCompleted
        }
    }

    fun isPipelineRunning() : Boolean
    {
        synchronized(this.pipelineCompletedLock)
        {
            return this.pipelineRunning
        }
    }

    fun wasPipelineSuccessful() : Boolean
    {
        synchronized(this.pipelineCompletedLock)
        {
            return this.pipelineSuccessful
        }
    }

    override fun isShutdownRequired(): Boolean {
        return true
    }
}

package com.calbeza.component.providers

import com.calbeza.component.AppDepComponent
import com.calbeza.component.ComponentBase
import com.calbeza.component.interfaces.EventRekickHandler
import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.utilities.EventQueue

/**
 * Base class for providers with a UI event queue and event bus registration
 */
abstract class BaseProvider : ComponentBase(), EventRekickHandler, Registrable {

    /**
     * Class used to handle pending events
     */
    private val eventQueueHandler by lazy {
        // Built lazily, so moduleTag is read on first queue use rather than while the base class
        // is being constructed.
        EventQueue(object : EventQueue.QueueReadyCheck {
            override fun isReadyToUpdateQueue(): Boolean =
                this@BaseProvider.isAppInForeground
        }, object : EventQueue.QueueUpdater {
            override fun update() {
                // Queue updates call the abstract no-argument handleIncomingEvents, not the
                // UiEvent overload.
                handleIncomingEvents()
            }

        }, moduleTag)
    }

    /**
     * canonicalName is null for anonymous and local classes; the cast then throws, so such
     * subclasses must override moduleTag.
     */
    open val moduleTag: String
        get() = this.javaClass.canonicalName as String

    override fun reInitialise() {}

    /**
     * Processes an incoming UiEvent; no event type is currently handled.
     * @param uiEventMessage the event type object to be processed
     */
    fun handleIncomingEvents(uiEventMessage: UiEvent) {
        // Every event type falls to the empty else branch, so this overload ignores its argument.
        when (uiEventMessage.uiEventType) {
            else -> {
                //Do nothing
            }
        }
    }

    /** Re-kicks the event with the given id in the event queue
     * */
    override fun reKickEvent(eventId: Long): Boolean =
        eventQueueHandler.reKickEvent(eventId)

    /** Returns the ids of the events already handled by the event queue
     * */
    override fun getHandledEventIds(): List<Long> =
        eventQueueHandler.getHandledEventIds()

    fun addToHandledEvents(eventId: Long) {
        eventQueueHandler.addToHandledEvents(null, eventId)
    }

    /**
     * Casts whatever the queue returns to UiEvent; a null or non-UiEvent entry throws here.
     */
    fun getUiEvent(): UiEvent =
        eventQueueHandler.getEvent() as UiEvent

    fun addToUIEventQueue(event: UiEvent?) {
        eventQueueHandler.addToEventQueue(event)
    }

    fun hasUIEvents(): Boolean =
        eventQueueHandler.hasEvents()

    abstract fun handleIncomingEvents()

    /** Whether the app is in the foreground; the event queue only updates when this is true
     * */
    val isAppInForeground: Boolean
        get() = true

    abstract override fun isShutdownRequired(): Boolean

    open override fun shutdownProcess() {
        unregister()
    }

    open override fun register() {
        AppDepComponent.componentDep
            .eventBus
            .register(this)
    }

    open override fun unregister() {
        AppDepComponent.componentDep
            .eventBus
            .unregister(this)
    }
}

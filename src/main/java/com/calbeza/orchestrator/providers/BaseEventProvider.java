/*
 * Base class for providers that take UI events from the event bus, queue them in an EventQueue and
 * drain them in a subclass's handleIncomingEvents(). The queue gets three things: the foreground
 * check, the no-argument handler as its callback, and a tag for the concrete class. Every
 * subscriber overload only enqueues. The handleIncomingEvents(UiEvent) overload holds handling
 * shared by every provider; the subclasses shown call it for each event they take from the queue.
 * register and unregister attach the provider to the shared bus.
 */
package com.calbeza.orchestrator.providers;

import app.error.ParcelableUIEvent;

import com.calbeza.component.ComponentBase;
import com.calbeza.component.interfaces.EventRekickHandler;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.EmptyUIEventMessage;
import com.calbeza.component.uiEvents.FilterableUIEventMessage;
import com.calbeza.component.utilities.EventQueue;
import com.calbeza.orchestrator.AppDep;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public abstract class BaseEventProvider extends ComponentBase implements EventRekickHandler, Registrable {

    /**
     * Field initialisers run before the subclass constructor body, so the queue already exists
     * when a subclass calls register() in its constructor.
     */
    private EventQueue eventQueueHandler = new EventQueue(
            this::isAppInForeground,
            this::handleIncomingEvents,
            getModuleTag()
    );

    public void addToHandledEvents(long eventId) {
        // No first argument is given; only the event id is recorded as handled.
        eventQueueHandler.addToHandledEvents(null, eventId);
    }

    public void addToUIEventQueue(UiEvent eventMessage) {
        eventQueueHandler.addToEventQueue(eventMessage);
    }

    @Override
    public List<Long> getHandledEventIds() {
        return eventQueueHandler.getHandledEventIds();
    }

    public String getModuleTag() {
        // Uses the runtime class, so each subclass gets its own tag, for example the full name of
        // PipelineStatusProvider.
        return this.getClass().getCanonicalName();
    }

    public UiEvent getUiEvent() {
        return eventQueueHandler.getEvent();
    }

    public abstract void handleIncomingEvents();

    public void handleIncomingEvents(UiEvent uiEvent) {
        // A cache data request always reposts cached events to this provider. A connectivity retry
        // or pipeline update reposts them only after the pipeline has completed. Any other event
        // type is ignored here.
        switch (uiEvent.getUIEventType()) {
            case EVENT_CACHE_REQUEST_DATA:
                AppDep.getDep().getEventCache().postEvents(this);
                break;
            case CONNECTIVITY_FAIL_RETRY:
            case APP_STARTUP_PIPELINE_STATUS_UPDATE:
                if (AppDep.getDep().getPipelineStatusProvider().hasPipelineCompleted()) {
                    AppDep.getDep().getEventCache().postEvents(this);
                }
                break;
        }
    }

    public boolean hasUIEvents() {
        return eventQueueHandler.hasEvents();
    }

    public boolean isAppInForeground() {
        return AppDep.getDep().getUtility().isAppInForeground();
    }

    @Override
    public abstract boolean isShutdownRequired();

    /**
     * One subscriber per message class; each of the three only enqueues, and processing happens
     * later in the queue callback.
     */
    @Subscribe
    public void onEventMessage(FilterableUIEventMessage message) {
        addToUIEventQueue(message);
    }

    @Subscribe
    public void onEventMessage(EmptyUIEventMessage message) {
        addToUIEventQueue(message);
    }

    @Subscribe
    public void onEventMessage(ParcelableUIEvent message) {
        addToUIEventQueue(message);
    }

    @Override
    public void reInitialise() {
        //Not implemented by everyone
    }

    @Override
    public boolean reKickEvent(long eventId) {
        // Delegates to the queue, which decides whether the given event id can be run again.
        return eventQueueHandler.reKickEvent(eventId);
    }

    @Override
    public void register() {
        AppDep.getDep().getEventBus().register(this);
    }

    @Override
    public void shutdownProcess() {
        // Shutdown here only unregisters from the bus.
        unregister();
    }

    @Override
    public void unregister() {
        AppDep.getDep().getEventBus().unregister(this);
    }
}

/*
 * Base for providers that take UI events from the app-wide event bus and buffer them in an
 * EventQueue gated on the app being in the foreground. Subclasses enqueue events through
 * addToUIEventQueue. A UiEventMessage2 on the bus marks the queue ready, after which the queue
 * calls back into handleIncomingEvents. register must be called before any bus subscription takes
 * effect.
 */
package com.calbeza.orchestrator.auth.providers;

import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.utilities.EventQueue;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.auth.Authentication;
import com.calbeza.orchestrator.auth.uiEvents.UiEventMessage2;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseEventProvider implements Registrable {

    private EventQueue eventQueueHandler;

    public abstract String getModuleTag();

    /**
     * getModuleTag runs inside this constructor, before subclass fields are initialised, so
     * overrides should return a constant.
     */
    public BaseEventProvider() {
        eventQueueHandler = new EventQueue(this::isAppInForeground, this::handleIncomingEvents,getModuleTag());
    }

    // region Public Methods

    public abstract void handleIncomingEvents();

    /**
     * Handles no event types itself; overrides dispatch their own types and then chain to this.
     */
    public void handleIncomingEvents(UiEvent uiEvent) {
        switch (uiEvent.getUIEventType()) {
        }
    }


    //region Event Queue Handler
    public void addToHandledEvents(long id) {
        eventQueueHandler.addToHandledEvents(null, id);
    }

    public void addToUIEventQueue(UiEvent uiEvent) {
        eventQueueHandler.addToEventQueue(uiEvent);
    }

    public UiEvent getUiEvent() {
        return eventQueueHandler.getEvent();
    }

    public boolean hasUIEvents() {
        return eventQueueHandler.hasEvents();
    }

    //endregion

    // endregion

    public boolean isAppInForeground() {
        return Authentication.getDep().getPresentationLayer().isAppInForeground();
    }

    // region lifecycle

    @Override
    public void register() {
        AppDep.getDep().getEventBus().register(this);
    }

    @Override
    public void unregister() {
        AppDep.getDep().getEventBus().unregister(this);
    }

    // endregion

    // region Event Subscribers

    @Subscribe
    public void onEventMessage(UiEventMessage2 uiEventMessage ) {
        setQueueReadyToBeUpdated();
    }
    
    public void setQueueReadyToBeUpdated() {
        eventQueueHandler.setQueueReadyToBeUpdated();
    }

    // endregion
}

package com.calbeza.component.interfaces;

import com.calbeza.component.uiEvents.UIEventMessageType;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A message posted on the component event bus. Subscribers switch on getUIEventType() and read
 * getDataObject(); the event cache stores a persistent event under getUiEventCacheTag().
 */
public interface UiEvent {

    UIEventMessageType getUIEventType();

    Object getDataObject();

    long getUniqueEventId();

    void setUniqueEventId(AtomicLong uniqueEventId);

    boolean isTransient();

    void setTransient(boolean isTransient);

    boolean isPersistent();

    void setPersistent(boolean isPersistent);

    boolean isAllowedToBeStoredInOnSavedInstanceState();

    String getUiEventCacheTag();

    void persistEvent(UiEvent message);

    /**
     * Stores this event itself in the event cache.
     */
    default void persistEvent() {
        persistEvent(this);
    }
}

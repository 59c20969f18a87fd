package com.calbeza.component.uiEvents;

import com.calbeza.component.interfaces.UiEvent;

/**
 * A message the component layer posts for the orchestrator to act on (game play requests and
 * status checks); the activity and orchestrator managers subscribe to it.
 */
public interface ComponentUIEventMessage extends UiEvent {
}

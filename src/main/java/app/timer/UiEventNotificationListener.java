/*
 * Listener contract that receives a UI event by message type and a long id and answers with a
 * boolean.
 */
package app.timer;

import com.calbeza.component.interfaces.ActionMarker;
import com.calbeza.component.uiEvents.UIEventMessageType;

import org.jetbrains.annotations.NotNull;

public interface UiEventNotificationListener extends ActionMarker {
    boolean onEventNotificationReceived(@NotNull UIEventMessageType messageType, long uniqueId);
}

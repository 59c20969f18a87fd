/*
 * Gives access to the EventIdProvider that callers use to obtain event ids.
 */
package app.callbacks;

public interface EventsProvider {
	EventIdProvider getEventsInterface();
}

/*
 * Records analytics events and screen views, with optional string parameters or an overriding
 * numeric event id, and sets a customer id.
 */
package app.callbacks;

import java.util.Map;

public interface AnalyticsTracker {
	void tagEvent(String eventId);

	void tagEvent(String eventId, Map<String, String> eventParameters);

	void tagEvent(String eventId, Map<String, String> eventParameters, int overriddenEventId);

	void tagScreen(String screenName, Map<String, String> eventParameters);

	void setCustomerID(String id);
}

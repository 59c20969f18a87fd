/*
 * Supplies a shared AtomicLong from which callers can draw event ids atomically.
 */
package app.callbacks;

import java.util.concurrent.atomic.AtomicLong;

public interface EventIdProvider {
	AtomicLong getUniqueEventId();
}

/*
 * Looks up the set of TimedItem entries for a given timestamp.
 */
package tech.solnovia.sdk;

import java.util.Set;

import app.check.TimedItem;

public interface EntityStore<T extends TimedItem> {
    Set<T> findSince(long timestamp);
}

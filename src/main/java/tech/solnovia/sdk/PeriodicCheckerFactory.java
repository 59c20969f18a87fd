/*
 * Creates PeriodicChecker instances; create is annotated never to return null.
 */
package tech.solnovia.sdk;

import org.jetbrains.annotations.NotNull;

public interface PeriodicCheckerFactory {
    @NotNull
    PeriodicChecker create();
}

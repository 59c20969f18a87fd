package tech.solnovia.sdk;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the periodic checker object that a session uses.
 */
public interface PeriodicCheckerFactory {
    @NotNull
    CommonSdk$sessionObject$1$periodicChecker$1 create();
}

/*
 * Holds one static millisecond offset in a shared box, starting at zero.
 */
package tech.solnovia.sdk;

import org.jetbrains.annotations.NotNull;

import tech.solnovia.AtomicBox;

public final class TimeOffsetStore {
    @NotNull
    public static final AtomicBox<Long> offsetMillis = new AtomicBox<>(0L);
}

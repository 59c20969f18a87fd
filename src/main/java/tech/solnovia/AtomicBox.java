/*
 * Thin wrapper over an AtomicReference that offers get, set, get-and-set and a
 * compare-and-exchange reporting the value it saw. Every comparison uses reference identity, as
 * AtomicReference does.
 */
package tech.solnovia;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public final class AtomicBox<T> {
    @NotNull
    private final AtomicReference<T> value;

    public AtomicBox(T initialValue) {
        this.value = new AtomicReference<T>(initialValue);
    }

    /**
     * Sets newValue if the current value is expected; returns expected on success, otherwise the current value.
     */
    public final T compareAndExchange(T expected, T newValue) {
        while (true) {
            boolean success = value.compareAndSet(expected, newValue);
            T current = success ? expected : value.get();
            // If the re-read value is still the expected one, the value changed and changed back
            // between the two steps, so the loop retries. For example, while holding b,
            // compareAndExchange(a, c) returns b and leaves the box unchanged.
            if (success || current != expected) {
                return current;
            }
        }
    }

    public final T getValue() {
        return value.get();
    }

    public final void setValue(T newValue) {
        value.set(newValue);
    }

    public final T getAndSet(T newValue) {
        return value.getAndSet(newValue);
    }
}

package com.calbeza.orchestrator.auth.util;

/**
 * A collection of precondition checks.
 */
public final class Preconditions {

    /**
     * Private constructor, since the class only holds static checks.
     */
    private Preconditions() {
        // No instances.
    }

    /**
     * Throws an {@code NullPointerException} exception if {@code input} param is {@code null}.
     *
     * @param input    reference to test.
     * @param <T>      the type of reference.
     * @return the non-null reference that was validated.
     * @throws NullPointerException if {@code input} is null.
     */
    public static <T> T checkNotNull(final T input) {
        // Returning the input lets callers check and use a value in one expression, as
        // getContext() does.
        if (input == null) {
            throw new NullPointerException();
        }
        return input;
    }
}

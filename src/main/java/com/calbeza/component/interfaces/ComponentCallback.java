package com.calbeza.component.interfaces;

/**
 * Options for a session request: whether to look for a redirection afterwards, and where to.
 * By default there is none.
 */
public interface ComponentCallback {
    default boolean shouldCheckRedirection() {
        return false;
    }

    default String potentialRedirectionUrl() {
        return null;
    }
}

package com.calbeza.component.interfaces;

/**
 * Told whether refreshing the session succeeded. By default no redirection is checked.
 */
public interface AuthSessionRefreshCallback {
    void onComplete(boolean success);

    default ComponentCallback checkRedirection() {
        return new ComponentCallback() {
        };
    }
}

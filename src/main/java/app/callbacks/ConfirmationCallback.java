/*
 * Single-method callback, taking no arguments, that is run when an action is confirmed.
 */
package app.callbacks;

public interface ConfirmationCallback {
    void onConfirmed();
}

package dialog;

/**
 * Called once the user confirms a one-button location dialog.
 */
public interface ConfirmedCallback {
    void onConfirmed();
}

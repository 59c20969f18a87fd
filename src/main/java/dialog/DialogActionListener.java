package dialog;

/**
 * Called with the button the user chose on a two-button location dialog.
 */
public interface DialogActionListener {
    void onConfirmedPositive();

    void onConfirmedNegative();
}

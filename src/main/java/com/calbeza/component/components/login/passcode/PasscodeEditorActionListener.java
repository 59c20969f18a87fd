/*
 * Forwards an editor action from a text view to a static handler on one of two dialogs, chosen by
 * an integer fixed in the constructor. The handler's result is returned as whether the action was
 * consumed.
 */
package com.calbeza.component.components.login.passcode;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;

public final class PasscodeEditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final DialogFragment dialog;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        DialogFragment dialog = this.dialog;
        // The type selects which dialog handles the editor action.
        switch (this.type) {
            case 0:
                return PasscodeSetupDialogFragment.onEditorAction((PasscodeSetupDialogFragment) dialog, textView, actionId, keyEvent);
            default:
                // Any type other than 0 reaches the standard login dialog; the stored dialog must
                // be of that class or the cast throws.
                return StandardLoginDialog.forwardEditorAction((StandardLoginDialog) dialog, textView, actionId, keyEvent);
        }
    }

    public PasscodeEditorActionListener(DialogFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}

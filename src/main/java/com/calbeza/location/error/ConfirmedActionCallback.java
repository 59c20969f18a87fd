/*
 * Defers one of two actions until the user confirms a dialog. It carries untyped target, argument
 * and context objects, which onConfirmed casts according to kind. Kind 0 replays error-reason
 * handling on an ErrorHandler, and any other value finishes an XPointProvider completion.
 */
package com.calbeza.location.error;

import location.check.CompletionCallback;
import com.calbeza.location.xpoint.XPointProvider;
import dialog.ConfirmedCallback;

import java.util.Set;

public final class ConfirmedActionCallback implements ConfirmedCallback {

    /**
     * Callers must pair kind with objects of the matching types. A mismatch surfaces only as a
     * ClassCastException when onConfirmed runs.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object context;

    public ConfirmedActionCallback(Object target, int kind, Object argument, Object context) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.context = context;
    }

    @Override
    public final void onConfirmed() {

        // kind selects which deferred action runs once the user confirms
        switch (kind) {
            case 0:
                ((ErrorHandler) target).handleErrorReasons((Set) argument, (CompletionCallback) context);
                break;
            default:
                XPointProvider.finishWith((XPointProvider.Completion) target, argument, (XPointProvider) context);
            }
    }
}

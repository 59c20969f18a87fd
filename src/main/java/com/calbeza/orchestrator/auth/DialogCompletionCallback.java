/*
 * Adapts one optional CompletionListener to two callback interfaces. Session completion forwards
 * it, with the override flag, to AuthSessionProvider.completeAuthenticationRequest. Confirmation
 * forwards it to AuthDialogPresenter.completeGlobalDialogDismiss, which calls onComplete only when
 * it is non-null.
 */
package com.calbeza.orchestrator.auth;

import androidx.annotation.Nullable;

import app.callbacks.ConfirmationCallback;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.orchestrator.providers.AuthSessionProvider;

public final class DialogCompletionCallback implements ConfirmationCallback, AuthSessionProvider.SessionCallback {

    /**
     * May be null; both paths pass it on unchanged, and any null handling is left to the
     * receivers.
     */
    @Nullable
    public final CompletionListener callback;

    public DialogCompletionCallback(@Nullable final CompletionListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onComplete(final boolean override) {
        AuthSessionProvider.completeAuthenticationRequest(callback, override);
    }

    @Override
    public final void onConfirmed() {
        AuthDialogPresenter.completeGlobalDialogDismiss(callback);
    }
}

package com.calbeza.orchestrator.auth;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbeza.component.interfaces.CompletionListener;

/**
 * Presentation requests for auth dialogs. AuthDialogPresenter queues them as UI events until a
 * resumed activity can show them.
 */
public interface AuthDialogView {

    /**
     * Shows the bundle's contents in an alert dialog.
     */
    void presentGeneralSetupError(@NonNull final Bundle alertBundle);

    /**
     * Present the loading dialog to show in auth.
     *
     * @param loadingText the text to attach to the view.
     */
    void presentLoadingAlert(@NonNull final String loadingText);

    /**
     * Present the loading dialog to show in auth with a callback that is completed once the dialog has been handed over for presentation.
     *
     * @param loadingText - the loading text to display
     */
    void presentLoadingAlert(@NonNull final String loadingText, @Nullable final CompletionListener callback);

    /**
     * Queues the standard login dialog at the default system priority.
     */
    void presentStandardLoginDialog();

    /**
     * Pass an event message to the correct component with the result that we've dismissed a "global dialog".
     */
    void requestGlobalDialogDismiss(@Nullable final CompletionListener callback);

    /**
     * Whether the app currently has a resumed activity.
     */
    boolean isAppInForeground();
}

/*
 * Turns requests to show auth dialogs (standard login, loading, setup-error alert) into
 * DialogEventMessage events on the UI event queue inherited from AuthLifecycleBase. Each
 * AuthDialogView method builds an AUTH_GENERIC_DIALOG_PRESENT message carrying a fragment tag, an
 * optional bundle and a priority, then adds it with addToUIEventQueue. uiReadyToBeUpdated is
 * registered with the base class's EventQueue. When it runs, it drains the queue in order. For
 * each present event it passes the dialog model to the management interface's addDialog and then
 * fires the event's callback. Events of any other type are taken off the queue and dropped.
 */
package com.calbeza.orchestrator.auth;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calbeza.component.interfaces.CompletionListener;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.DialogPriorities;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.logging.LogLevel;
import com.calbeza.orchestrator.auth.login.standard.StandardLoginDialog;
import com.calbeza.orchestrator.auth.loading.LoadingDialogFragment;
import com.calbeza.orchestrator.auth.ui.viewcontrollers.AlertDialogFragment;
import com.calbeza.orchestrator.auth.uiEvents.DialogEventMessage;

import java.lang.reflect.InvocationTargetException;

public final class AuthDialogPresenter extends AuthLifecycleBase implements AuthDialogView {

    /**
     * Static, so it is already set when the base class's field initializer calls getModuleTag
     * while this object is still being constructed.
     */
    public final static String TAG = AuthDialogPresenter.class.getPackage().getName() + ".i";

    /**
     * Queues a request to present the given dialog with the default priority.
     *
     * @param fragment the tag of the dialog to present
     */
    private void addToPresentationQueue(final String fragment) {
        addToPresentationQueue(fragment, DialogPriorities.SYSTEM_DEFAULT);
    }

    /**
     * Passes null for both callback and bundle, so the dialog gets no arguments and nothing is
     * confirmed after handover; the two trailing flags are the same true, false used by
     * presentLoadingAlert.
     */
    private void addToPresentationQueue(final String fragment, final DialogPriorities priority) {
        addToUIEventQueue(DialogEventMessage.Companion.invoke(UIEventMessageType.AUTH_GENERIC_DIALOG_PRESENT, null, null, fragment, priority, true, false));
    }

    /**
     * A null listener is ignored. DialogCompletionCallback.onConfirmed routes here, which is how a
     * dismiss request reaches the caller's listener.
     */
    public static void completeGlobalDialogDismiss(@Nullable final CompletionListener callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Reached only through the lambda built in presentLoadingAlert, so a null listener there
     * simply makes the confirmation a no-op.
     */
    private static void completeLoadingAlert(@Nullable final CompletionListener callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void presentGeneralSetupError(@NonNull final Bundle bundle) {
        presentAlertDialogFragment(bundle);
    }

    @Override
    public final void presentLoadingAlert(@NonNull final String loadingText) {
        presentLoadingAlert(loadingText, null);
    }

    @Override
    public final void presentLoadingAlert(@NonNull final String loadingText, @Nullable final CompletionListener callback) {
        // The loading text reaches LoadingDialogFragment only through the bundle from getBundle,
        // so the fragment must read it back from its arguments.
        UiEvent uiEvent = DialogEventMessage.Companion.invoke(
                UIEventMessageType.AUTH_GENERIC_DIALOG_PRESENT,

                /* Completes the callback once the dialog has been handed over for presentation. */
                () -> completeLoadingAlert(callback),

                /* Supply the fragment with data to show the text */
                LoadingDialogFragment.getBundle(loadingText),

                LoadingDialogFragment.TAG,
                DialogPriorities.SYSTEM_DEFAULT, true, false
        );
        addToUIEventQueue(uiEvent);
    }

    private void presentAlertDialogFragment(final Bundle alertBundle){
        presentDialogFragment(alertBundle, AlertDialogFragment.TAG);
    }

    /**
     * Uses the short factory overload with just bundle and tag, so the event has no callback of
     * its own.
     */
    private void presentDialogFragment(final Bundle dialogParameters, final String dialogTag) {
        addToUIEventQueue(
                DialogEventMessage.Companion.invoke(UIEventMessageType.AUTH_GENERIC_DIALOG_PRESENT, dialogParameters, dialogTag)
        );
    }

    @Override
    public void uiReadyToBeUpdated() {
        // Drains every queued event before returning, so requests made while no activity was
        // resumed are all presented in one pass, in dequeue order.
        while (hasUIEvents()) {
            final UiEvent uiEvent = getUiEvent();

            switch (uiEvent.getUIEventType()) {
                case AUTH_GENERIC_DIALOG_PRESENT: {
                    presentFragment((DialogEventMessage) uiEvent);
                    break;
                }
                // Non-present events are still removed from the queue by getUiEvent above, so they
                // are discarded rather than retried.
                default: {
                    break;
                }
            }
        }
    }

    private void presentFragment(@NonNull final DialogEventMessage event) {
        // The model is handed to addDialog first, so any callback below runs only after handover;
        // a null callback is skipped.
        Authentication.getDep().getManagementInterface().addDialog(event.getDialogModel());
        if (event.getCallback() != null) {
            event.getCallback().onConfirmed();
        }
    }

    /**
     * Builds a fragment from a fully qualified class name through its public no-argument
     * constructor. On reflection failure it logs and returns null, so callers must check for null.
     */
    public final DialogFragment getDialog(final String dialog) {
        try {
            return (DialogFragment) Class.forName(dialog).getConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
            Log.log(LogLevel.ERROR, "Failed to initialize the fragment", e);
        } catch (Throwable throwable) {
        }

        return null;
    }

    public @Override
    final String getModuleTag() {
        return TAG;
    }

    @Override
    public final void presentStandardLoginDialog() {
        // Queued with SYSTEM_DEFAULT priority and no bundle, so the login dialog starts with no
        // arguments.
        addToPresentationQueue(StandardLoginDialog.TAG);
    }

    public final void requestGlobalDialogDismiss(@Nullable final CompletionListener callback) {
        // The listener is wrapped so that a later onConfirmed forwards it to
        // completeGlobalDialogDismiss.
        DialogEventMessage.Companion.invoke(UIEventMessageType.AUTH_GENERIC_DIALOG_DISMISS, new DialogCompletionCallback(callback), true);
    }

    @Override
    public final boolean isFromBackground() {
        return super.isFromBackground();
    }

    @Override
    public final boolean isAppInForeground() {
        return super.isAppInForeground();
    }
}

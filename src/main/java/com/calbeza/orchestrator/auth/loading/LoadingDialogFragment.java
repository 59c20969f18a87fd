/*
 * Shows a non-cancelable, centered loading dialog with a localized title, and closes it only when
 * a dismiss-request event arrives. Event-bus subscriptions open in onCreate and close in
 * onDestroy. Incoming messages are only queued on arrival and are processed later in
 * uiReadyToBeUpdated. On a dismiss request the dialog dismisses itself and then issues an
 * AUTH_LOADING_DIALOG_DISMISSED AuthMessage carrying any callback from the request;
 * LoadingProvider subscribes to AuthMessage and confirms that callback.
 */
package com.calbeza.orchestrator.auth.loading;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.auth.layout.AuthLoadingBinding;
import app.uimessage.AuthMessage;
import app.uimessage.StatusCallbackMessage;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.components.login.ParcelableUIEventMessage;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.DialogModel;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.StringResourceIds;
import com.calbeza.orchestrator.auth.ui.viewcontrollers.BaseDialogFragment;
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver;

import org.greenrobot.eventbus.Subscribe;

import org.jetbrains.annotations.NotNull;

public class LoadingDialogFragment extends BaseDialogFragment<AuthLoadingBinding> {

    public static final String TAG = LoadingDialogFragment.class.getName();
    private String title;

    /**
     * Builds arguments that hold the given title under TITLE_RES; onCreate reads that key from the
     * dialog data that DialogModel extracts from the arguments.
     */
    public static Bundle getBundle(String titleRes) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_RES", titleRes);
        return bundle;
    }

    /**
     * Events are queued here rather than handled; uiReadyToBeUpdated drains the queue.
     */
    @Subscribe
    public void onEventMessage(ParcelableUIEventMessage message) {
        addToUIEventQueue(message);
    }

    @Subscribe
    public void onEventMessage(StatusCallbackMessage message) {
        addToUIEventQueue(message);
    }

    @NotNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no default creation extras to view models created for this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public AuthLoadingBinding injectLayout(LayoutInflater inflater, ViewGroup container) {
        return AuthLoadingBinding.inflate(inflater, container, false);
    }

    @Override
    public String getModuleTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, before the dialog is built, for the no-title style and translucent
        // theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);

        try {
            final Window dialogWindow = getDialog().getWindow();
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (NullPointerException ignored) {
            // The dialog or its window may not exist yet
        }

        // Back presses and outside touches cannot close the dialog; only a dismiss request handled
        // in uiReadyToBeUpdated does.
        setCancelable(false);

        if (getArguments() != null) {
            // Without a TITLE_RES entry the title falls back to a localized string from the
            // strings provider; with no arguments at all, title stays null and the text view is
            // set to null.
            title = DialogModel.Companion.getDialogModelFromBundle(getArguments()).getDialogData().getString("TITLE_RES", AppDepComponent.componentDep.getStringsProvider().getString("Auth", "LoggingIn", StringResourceIds.auth_login));
        }

        register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
        }
        getBinding().authTitleText.setText(this.title);
    }

    @Override
    public void uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            final UiEvent uiEvent = getUiEvent();

            switch (uiEvent.getUIEventType()) {
                case AUTH_LOADING_DIALOG_DISMISS_REQUEST_V2:
                    // The V2 request carries no callback, so the dismissed message goes out with a
                    // null callback.
                    dismissAndNotify(null);
                    break;
                case AUTH_LOADING_DIALOG_DISMISS_REQUEST:
                    ConfirmResultReceiver callback = ((StatusCallbackMessage)uiEvent).getCallback();
                    dismissAndNotify(callback);
                default:
                    break;
            }

            super.uiReadyToBeUpdated(uiEvent);
        }
    }

    private void dismissAndNotify(final ConfirmResultReceiver callback) {
        setDismissedViaUserAction();
        dismiss();

        AuthMessage.Companion.invoke(UIEventMessageType.AUTH_LOADING_DIALOG_DISMISSED, null, callback);
    }
}

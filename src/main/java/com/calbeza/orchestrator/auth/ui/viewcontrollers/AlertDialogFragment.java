/*
 * Shows a non-cancelable alert with a title, an optional formatted message and one button, whose
 * click posts the caller's paramBundle as an AuthMessage. Callers build the data with getBundle.
 * onCreate reads the same keys back from the DialogModel data in the arguments, and onViewCreated
 * fills the binding from them. The fragment is subscribed to the event bus from onCreate to
 * onDestroy, and queued events are drained through the base handler.
 */
package com.calbeza.orchestrator.auth.ui.viewcontrollers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.auth.layout.AuthAlertBinding;
import app.uimessage.AuthMessage;

import com.calbeza.component.providers.DialogModel;

public class AlertDialogFragment extends BaseDialogFragment<AuthAlertBinding>{

	public static final String TAG = AlertDialogFragment.class.getName();

	private Bundle paramBundle;
	private String[] messageParams;
	private String message;
	private String button;
	private String title;

	@Override
	public AuthAlertBinding injectLayout(@NonNull LayoutInflater inflater, ViewGroup container) {
		return AuthAlertBinding.inflate(inflater,container, false);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// If the dialog or its window is absent at this point, the flag is skipped and the
		// NullPointerException ignored.
		try {
			getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		catch (NullPointerException e){

		}

		if (getArguments() == null) {
			throw new IllegalStateException(TAG + " should be created with getBundle()");
		}

		Bundle bundle = DialogModel.getDialogModelFromBundle(getArguments()).getDialogData();
		paramBundle = bundle.getBundle("paramBundle");
		title = bundle.getString("title");
		message = bundle.getString("message");
		button = bundle.getString("button");
		messageParams = bundle.getStringArray("messageParams");

		// Being non-cancelable also makes the base back-key handler consume the key without
		// dismissing.
		setCancelable(false);
		register();
	}

	public static Bundle getBundle(final Bundle paramBundle, final String title, final String message, final String button, String... messageParams) {

		Bundle bundle = new Bundle();
		bundle.putBundle("paramBundle", paramBundle);
		bundle.putString("title", title);
		bundle.putString("message", message);
		bundle.putString("button", button);

		// Left out when null, so onViewCreated then shows the message unformatted.
		if (messageParams != null) {
			bundle.putStringArray("messageParams", messageParams);
		}

		return bundle;
	}

	/**
	 * Dismissal is recorded as user-driven before dismiss runs, and the result bundle is posted
	 * only afterwards.
	 */
	private void onOkClicked(final View unused) {
		setDismissedViaUserAction();
		dismiss();
		AuthMessage.Companion.invoke(paramBundle);
	}

	@Override
	public void onDestroy() {
		unregister();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putBundle("paramBundle", paramBundle);
	}

	@Override
	public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getBinding().txtViewHeader.setText(title);

		if (message != null) {
			if (messageParams != null) {
				// For example, message "%s attempts left" with params {"3"} gives "3 attempts
				// left".
				String alertMessage = String.format(message, messageParams);
				getBinding().txtViewTxt.setText(alertMessage);
			}
			else {
				getBinding().txtViewTxt.setText(message);
			}
		}

		getBinding().txtViewTxt.setVisibility((message == null) ? View.GONE : View.VISIBLE);

		getBinding().btnOK.getTxt().setText(button);

		// A restored bundle replaces the one read from the arguments, matching what
		// onSaveInstanceState stored.
		if (savedInstanceState != null) {
			paramBundle = savedInstanceState.getBundle("paramBundle");
		}

		getBinding().btnOK.setOnClickListener(this::onOkClicked);
	}

	@Override
	public void uiReadyToBeUpdated() {
		// Drains every queued event, so a DIALOG_PRIORITY_CHANGED event reaching the base handler
		// dismisses the alert.
		while (hasUIEvents()) {
			super.uiReadyToBeUpdated(getUiEvent());
		}
	}

	@Override
	public String getModuleTag() {
		return AlertDialogFragment.TAG;
	}
}

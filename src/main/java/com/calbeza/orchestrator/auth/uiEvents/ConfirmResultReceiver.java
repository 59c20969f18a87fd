/*
 * Bridges a confirmation callback onto a ResultReceiver: each onConfirmed() sends result code 0
 * with no extras through the Handler given at construction.
 */
package com.calbeza.orchestrator.auth.uiEvents;

import android.os.Handler;
import android.os.ResultReceiver;

import app.callbacks.ConfirmationCallback;

public class ConfirmResultReceiver extends ResultReceiver implements ConfirmationCallback {

    public ConfirmResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onConfirmed() {
        // callback result to our receiver.
        send(0, null);
    }
}

package com.calbeza.component.fragments

import android.os.Bundle
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogBundleHelper

/**
 * Ties a dialog fragment's lifecycle to its dialog model: reads the model from the fragment's
 * arguments and tells the model's stacking receiver (the dialog queue) when the dialog is shown
 * (code 1) and when it is destroyed (code 2, with whether the user dismissed it). A dialog torn down
 * without a user action (recreation, replacement) stays queued and is shown again.
 */
class DialogControl {
    var dialogModel: DialogModel? = null
        private set
    private var dismissedViaUserAction = false
    private var displayReported = false

    fun initArgs(arguments: Bundle?) {
        dialogModel = DialogBundleHelper.getDialogModelFromBundle(arguments)
    }

    fun onViewCreated() {
        displayReported = false
    }

    /**
     * The dialog counts as displayed once it is resumed after its view was created.
     */
    fun onResume() {
        if (!displayReported) {
            displayReported = true
            dialogModel?.stackingDialogResultReceiver?.send(RESULT_DISPLAYED, null)
        }
    }

    fun setDismissedViaUserAction(dismissedViaUserAction: Boolean = true) {
        this.dismissedViaUserAction = dismissedViaUserAction
    }

    fun onDestroy() {
        dialogModel?.let {
            it.stackingDialogResultReceiver?.send(RESULT_DESTROYED, DialogBundleHelper.createBundleForResultData(dismissedViaUserAction))
            if (dismissedViaUserAction) it.presentationLayerDisplayInterface?.onDismissed()
        }
    }

    companion object {
        private const val RESULT_DISPLAYED = 1
        private const val RESULT_DESTROYED = 2
    }
}

package com.calbeza.component.interfaces

import android.os.Bundle

/**
 * Told when the user confirms a dialog, with the dialog's result data.
 */
interface ConfirmCallback {
    fun onConfirmed(bundle: Bundle?)
}

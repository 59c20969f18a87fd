package com.calbeza.component.interfaces

import android.os.Bundle

/**
 * Told which button of a two-button dialog the user chose.
 */
interface DialogCallback {
    fun onConfirmedPositive(callBackResponse: Bundle?)

    fun onConfirmedNegative(callBackResponse: Bundle?)
}

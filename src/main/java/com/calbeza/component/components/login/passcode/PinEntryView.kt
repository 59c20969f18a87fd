package com.calbeza.component.components.login.passcode

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import com.calbeza.component.AnimationResIds
import com.calbeza.component.ViewIds

/**
 * The 4-digit passcode field of the passcode dialogs, found in the dialog's view by id.
 */
class PinEntryView(root: View) {

    val editTextPin: EditText = root.findViewById(ViewIds.editTextPin)

    fun clearPin() {
        editTextPin.setText("")
    }

    fun requestFocus(): Boolean = editTextPin.requestFocus()

    /**
     * Shakes the field to show that the passcode was wrong.
     */
    fun shake() {
        editTextPin.startAnimation(AnimationUtils.loadAnimation(editTextPin.context, AnimationResIds.auth_shake))
    }
}

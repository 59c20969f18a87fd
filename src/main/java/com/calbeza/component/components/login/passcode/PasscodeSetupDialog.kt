/*
 * Models the passcode setup dialog. show() wraps a new model, built by createModel, in a
 * PASSCODE_SETUP_DIALOG_SHOW message.
 */
package com.calbeza.component.components.login.passcode

import com.calbeza.component.interfaces.DialogModelInterface
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class PasscodeSetupDialog : DialogModel() {
    companion object {

        private val UUID = PasscodeSetupDialog::class.java.canonicalName ?: ""

        /**
         * Every instance gets the same class-based UUID and is set to be dismissed on logout.
         */
        fun createModel() : DialogModelInterface =
            PasscodeSetupDialog()
                .withUUID(UUID)
                .withDismissOnLogout(true)

        fun show() {
            DialogUIEventMessage(
                UIEventMessageType.PASSCODE_SETUP_DIALOG_SHOW,
                createModel()
            )
        }
    }

}

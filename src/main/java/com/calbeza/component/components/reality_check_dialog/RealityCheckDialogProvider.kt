/*
 * Builds a simple one-button dialog model, keyed by this class's canonical name. Its message is a
 * localized string with the timeout inserted through `String.format`.
 */
package com.calbeza.component.components.reality_check_dialog

import android.content.Context
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

/*
    Builds and shows the simple dialog telling the user they have been logged out
    after the given timeout.
 */
class RealityCheckDialogProvider : DialogProvider() {

    companion object {

        /**
         * Used as the model identifier passed to create.
         */
        private val UUID = RealityCheckDialogProvider::class.java.canonicalName

        fun createModel(timeoutMinutes: String): DialogModel {
            return create(UUID)
                .withTitle(StringResourceIds.reality_check)
                .withMessage(getLoggedOutText(timeoutMinutes))
                .withButtonPositive(StringResourceIds.rc_close)
                .withEventType(UIEventMessageType.SHOW_SIMPLE_DIALOG)
        }

        fun getLoggedOutText(timeoutMinutes: String ): String {

            // The resource string is the format pattern, and timeoutMinutes fills its placeholder,
            // for example "30".
            return String.format(
                getContext().getString(StringResourceIds.rc_you_are_now_logged_out_of_your_account),
                timeoutMinutes)
        }

        /**
         * Wraps a freshly built model in a SHOW_SIMPLE_DIALOG event message.
         */
        fun show(timeoutMinutes: String) {
            DialogUIEventMessage(
                messageType = UIEventMessageType.SHOW_SIMPLE_DIALOG,
                createModel(timeoutMinutes)
            )
        }

        /**
         * The application context from the dependency component, used only for string lookup.
         */
        private fun getContext(): Context = AppDepComponent.componentDep.getAppContext()
    }
}

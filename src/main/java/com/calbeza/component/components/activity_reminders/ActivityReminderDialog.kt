/*
 * Builds and shows the activity reminder dialog. createModel assembles a dialog model with low
 * priority, blocking priority and dismissal on logout. It takes the title, message and button text
 * from the strings provider when one is set, and otherwise from the bundled resources. show posts
 * a SHOW_SIMPLE_DIALOG event with a freshly built model. When the user confirms, the callback
 * tells the activity reminders manager that the reminder was acknowledged.
 */
package com.calbeza.component.components.activity_reminders

import android.os.Bundle
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.BaseDialogModel
import com.calbeza.component.providers.DialogPriorities
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.DimensionUtils

class ActivityReminderDialog : BaseDialogModel() {
    companion object {
        /**
         * canonicalName can be null in Java reflection, so an empty id is used in that case, and
         * every model from createModel shares this id.
         */
        private val UUID = ActivityReminderDialog::class.java.canonicalName ?: ""
        private val PRIORITY = DialogPriorities.LOW

        fun createModel(): DialogModel{
            val builder = BaseDialogModel
            .create(UUID)
            .withPriority(PRIORITY)
            .withBlockingPriority(true)
            .withDismissOnLogout(true)
            .withTitle(AppDepComponent.componentDep.stringsProvider?.getString("RealityChecks", "RealityCheck", StringResourceIds.reality_check) ?: DimensionUtils.getString(StringResourceIds.reality_check))
            .withMessage(AppDepComponent.componentDep.stringsProvider?.getString("Dialogs", "ActivityReminderText", StringResourceIds.activity_reminder_you_have_been_active) ?: DimensionUtils.getString(StringResourceIds.activity_reminder_you_have_been_active))
            .withButtonPositive(AppDepComponent.componentDep.stringsProvider?.getString("Dialogs", "ActivityReminderAcknowledge", StringResourceIds.activity_reminder_acknowledge) ?: DimensionUtils.getString(StringResourceIds.activity_reminder_acknowledge))
            .withCallback(ActivityReminderAcknowledgeCallback())

        return builder
        }

        class ActivityReminderAcknowledgeCallback() : ConfirmCallback {
            /**
             * The bundle is ignored, and if activityRemindersManager is null the tap does nothing.
             */
            override fun onConfirmed(bundle: Bundle?) {
                AppDepComponent.componentDep.activityRemindersManager?.onTapAcknowledge()
            }
        }

        fun show(){
            // A new model is built on every call, so the texts are resolved at the moment the
            // dialog is shown.
            DialogUIEventMessage.invoke(UIEventMessageType.SHOW_SIMPLE_DIALOG, createModel())
        }
    }
}

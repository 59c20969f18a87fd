/*
 * Holds the passcode dialog's texts and maps a remaining-attempt count to a string resource id.
 * createModel builds an instance, fills its texts from the app context, gives it a fixed UUID and
 * marks it to be dismissed on logout. show posts that model in a PASSCODE_DIALOG_SHOW event.
 */
package com.calbeza.component.components.login.passcode

import android.content.Context
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.BaseDialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class PasscodeDialogModel : BaseDialogModel() {

	companion object {
		private val UUID: String = PasscodeDialogModel::class.java.canonicalName ?: ""

		fun show() {
			DialogUIEventMessage.invoke(UIEventMessageType.PASSCODE_DIALOG_SHOW, createModel())
		}

		fun createModel(): DialogModel = PasscodeDialogModel()
			.apply { init() }
			.withUUID(UUID)
			.withDismissOnLogout(true)
	}

	/**
	 * Must run before the fragment reads the texts. createModel calls it before returning.
	 */
	fun init() {
		headerText = context.getString(StringResourceIds.log_in_using_your_4_digit_passcode)
		buttonCancelText = context.getString(StringResourceIds.auth_cancel)
		buttonForgotPasscodeText = context.getString(StringResourceIds.forgotten)
	}

	var headerText = ""
	var buttonCancelText = ""
	var buttonForgotPasscodeText = ""

	private val context: Context get() = AppDepComponent.componentDep.appContext

	/**
	 * Returns a resource id, not text. A count of 2 or 1 picks the matching attempts-left string,
	 * and any other count, such as 0 or 3, picks the plain incorrect-passcode string.
	 */
	fun getAttemptsLabelText(remainingAttempts: Int): Int {
		var incorrectPasscodeId = StringResourceIds.incorrect_passcode

		when (remainingAttempts) {
			2 -> {
				incorrectPasscodeId = StringResourceIds.incorrect_passcode_2_attempts_left
			}
			1 -> {
				incorrectPasscodeId = StringResourceIds.incorrect_passcode_1_attempt_left
			}
		}

		return incorrectPasscodeId
	}
}

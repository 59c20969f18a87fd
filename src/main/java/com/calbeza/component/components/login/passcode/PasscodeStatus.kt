/*
 * Outcomes and commands passed between the dialog and the provider. Messages carry the ordinal,
 * and getStatus turns it back into a value.
 */
package com.calbeza.component.components.login.passcode

import events.MessageStatus

enum class PasscodeStatus : MessageStatus {
	FOCUS_AND_SHAKE,
	HIDE_SPINNER_AND_CLEAR_PIN,
	LOGIN_SUCCESS,
	FORGOT_PASSCODE,
	CANCEL_BUTTON_TAPPED,
	NOT_AVAILABLE,
	FAILED,
	DISMISS;

	override fun getValue() = ordinal

	companion object {
		/**
		 * Depends on declaration order, and an out-of-range ordinal throws
		 * ArrayIndexOutOfBoundsException.
		 */
		fun getStatus(ordinal: Int) = values()[ordinal]
	}
}

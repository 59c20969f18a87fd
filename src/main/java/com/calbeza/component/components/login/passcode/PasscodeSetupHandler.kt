/*
 * Drives passcode setup as a chain of dialogs, with each step triggered by a UI event rather than
 * a direct call. The event bus subscribers only queue messages, and handleIncomingEvents later
 * drains the queue and routes each message by type and status. The flow runs from the offer
 * dialog, through the pin entry dialog and its validation, to storing the pin with the alternative
 * authentication provider. It ends in a success or failure dialog. The caller's callback is kept
 * in setupCompletion from the offer or presentation step until complete reports the outcome and
 * clears it.
 */
package com.calbeza.component.components.login.passcode

import android.os.Bundle
import app.dialogs.ConfirmDialogFragment
import app.dialogs.MessageDialogFragment
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.login.AuthenticationBaseProvider
import com.calbeza.component.components.login.ParcelableUIEventMessage
import com.calbeza.component.interfaces.AlternativeAuthenticationProviderInterface
import com.calbeza.component.interfaces.BooleanCallback
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import events.BundleUiEventMessage
import events.TypedUiEventMessage
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

class PasscodeSetupHandler
	:
	AuthenticationBaseProvider(),
	PasscodeSetupHandler2 {

	companion object {
		/**
		 * Falls back to an empty string when the class has no canonical name.
		 */
		val TAG = PasscodeSetupHandler::class.java.canonicalName ?: ""
	}

	// Set by offerPasscodeSetup or presentPasscodeSetupDialog, and read and cleared by complete.
	var setupCompletion: BooleanCallback? = null

	init {
		register()
	}

	// A pin is rejected when it matches any of the patterns, or when it is listed as a specific invalid pin
	private fun validatePin(pin: String?, status: PasscodeSetupStatus): PasscodeSetupStatus {
		if (pin == null) return PasscodeSetupStatus.VALIDATION_ERROR
		// The default when a pin fails a check; only an uncompilable pattern or a null pin yields
		// VALIDATION_ERROR instead.
		var result = PasscodeSetupStatus.PIN_INVALID

		val patterns = AppDepComponent.componentDep.getOrchestratorInterface().alternativeAuthenticationProvider?.patterns ?: emptyList()
		val specificInvalidPins = AppDepComponent.componentDep.getOrchestratorInterface().alternativeAuthenticationProvider?.specificInvalidPins
		var isValid = true

		for (pattern in patterns) {
			try {
				// Pattern.matches must match the whole pin, not a substring, so a match here marks
				// the pin invalid.
				val invalid = Pattern.matches(pattern, pin)
				isValid = !invalid
			} catch (e: PatternSyntaxException) {
				result = PasscodeSetupStatus.VALIDATION_ERROR
				isValid = false
			}

			// The first match or bad pattern stops the loop, so later patterns are not checked.
			if (!isValid) break
		}

		if (isValid) {
			if (specificInvalidPins == null || specificInvalidPins.contains(pin)) {
				isValid = false
			}
		}

		if (isValid) {
			// A pin that passes during the CONFIRM step maps to PIN_VALID_AND_CONFIRM, and any
			// other step maps to PIN_VALID.
			result = if (status == PasscodeSetupStatus.CONFIRM)
				PasscodeSetupStatus.PIN_VALID_AND_CONFIRM
			else
				PasscodeSetupStatus.PIN_VALID
		}

		return result
	}

	override fun getAlertParameters(status: PasscodeSetupStatus): Bundle {
		return getAlertParameters(status, false)
	}

	@EventSubscriber
	fun onEventMessage(eventMessage: TypedUiEventMessage<*>) {
		addToUIEventQueue(eventMessage)
	}

	override fun getAlertParameters(status: PasscodeSetupStatus, hideAlertOption: Boolean): Bundle {
		return when (status) {
			// With hideAlertOption true, the negative button reads "no thanks" rather than "not
			// now".
			PasscodeSetupStatus.OFFER -> ConfirmDialogFragment.getBundle(
				createParamsBundle(status.ordinal),
				StringResourceIds.log_in_faster_using_a_4_digit_passcode,
				StringResourceIds.you_can_also_turn_this_on_from_the_account_menu,
				StringResourceIds.create_passcode,
				if (hideAlertOption) StringResourceIds.auth_no_thanks else StringResourceIds.auth_not_now,
				0
			)
			PasscodeSetupStatus.SUCCESS -> MessageDialogFragment.getBundle(
				createParamsBundle(status.ordinal),
				StringResourceIds.your_4_digit_passcode_is_now_set,
				StringResourceIds.you_can_use_it_to_log_in_next_time,
				StringResourceIds.auth_continue
			)
			PasscodeSetupStatus.FAILED -> ConfirmDialogFragment.getBundle(
				createParamsBundle(status.ordinal),
				StringResourceIds.passcode_set_up_failed,
				StringResourceIds.there_has_been_a_problem_setting_up_your_passcode,
				StringResourceIds.auth_try_again,
				StringResourceIds.auth_cancel,
				0
			)

			else -> Bundle()
		}
	}

	@EventSubscriber
	fun onEventMessage(eventMessage: BundleUiEventMessage) {
		addToUIEventQueue(eventMessage)
	}

	// Tags each alert with the confirmation-alert-result message type and the status ordinal, the
	// same type and status that handleIncomingEvents reads back via getStatus.
	private fun createParamsBundle(status: Int) = Bundle().apply {
		putInt("MESSAGE_TYPE_KEY", UIEventMessageType.AUTH_PASSCODE_SETUP_CONFIRMATION_ALERT_RESULT.value)
		putInt("MESSAGE_STATUS_KEY", status)
	}

	private fun handleConfirmationAlertResult(status: PasscodeSetupStatus, confirmation: Boolean) {
		when (status) {
			PasscodeSetupStatus.OFFER -> {
				// Only a declined offer raises the offer count that offerPasscodeSetup uses to
				// pick the button label.
				if (!confirmation) {
					AppDepComponent.componentDep.getUserConstantsInterface()?.incrementTimesPinOffered()
				}
				// Accepting the offer opens the pin dialog, and declining completes with false.
				handleFailed(confirmation)
			}
			PasscodeSetupStatus.SUCCESS -> complete(true)
			PasscodeSetupStatus.FAILED -> handleFailed(confirmation)
			else -> {
			}
		}
	}

	private fun handleDialogDismissed(status: PasscodeSetupStatus, pin: String?) {
		when (status) {
			PasscodeSetupStatus.CANCEL_BUTTON_TAPPED -> passcodeSetupDidCancel()
			// A null pin is ignored, so nothing is stored.
			PasscodeSetupStatus.DID_PASS_CONFIRMATION_WITH_PIN -> pin?.let {
				AppDepComponent.componentDep.getOrchestratorInterface().alternativeAuthenticationProvider?.setAlternativeLogin(it, AlternativeAuthenticationProviderInterface.AuthenticationMethod.Pin)
			}
			PasscodeSetupStatus.FAILED -> passcodeSetupDidFail()
			else -> {
			}
		}
	}

	private fun handleFailed(confirmation: Boolean) {
		if (confirmation) {
			presentPasscodeSetupDialog(setupCompletion)
		} else {
			complete(false)
		}
	}

	private fun handlePinValidate(status: PasscodeSetupStatus, pin: String?) {
		val newStatus = validatePin(pin, status)
		// An uncompilable rule or a null pin dismisses the dialog, while any other result is sent
		// back to the dialog as its new status.
		if (newStatus == PasscodeSetupStatus.VALIDATION_ERROR) {
			ParcelableUIEventMessage.invoke(UIEventMessageType.PASSCODE_SETUP_DIALOG_DISMISS_REQUEST, null)
		} else {
			ParcelableUIEventMessage.invoke(UIEventMessageType.AUTH_PASSCODE_SETUP_DIALOG_UPDATE, newStatus)
		}
	}

	private fun onAlternativeAuthSetupDidComplete() {
		sendDismissLoadingDialog()
		DialogUIEventMessage.invoke(
			UIEventMessageType.ALERT_DIALOG_SHOW,
			createModel(getAlertParameters(PasscodeSetupStatus.SUCCESS), MessageDialogFragment.TAG)
		)
	}

	private fun onAlternativeAuthSetupDidFail() {
		sendDismissLoadingDialog()
		passcodeSetupDidFail()
	}

	private fun passcodeSetupDidCancel() {
		complete(false)
	}

	private fun passcodeSetupDidFail() {
		DialogUIEventMessage.invoke(
			UIEventMessageType.CONFIRMATION_DIALOG_SHOW,
			createModel(
				getAlertParameters(PasscodeSetupStatus.FAILED),
				ConfirmDialogFragment.TAG
			)
		)
	}

	// A false outcome first tells the authentication provider that the method changed. The
	// callback is cleared afterwards, so a second call does not reach it again.
	fun complete(status: Boolean) {
		if (!status) {
			AppDepComponent.componentDep.getOrchestratorInterface().authenticationProviderInterfaceLimited.authenticationMethodUpdated()
		}

		setupCompletion?.onComplete(status)
		setupCompletion = null
	}

	override fun handleIncomingEvents() {
		// Drains every queued message, and each one is also handed to the base class after local
		// handling.
		while (hasUIEvents()) {
			val eventMessage = getUiEvent()
			when (eventMessage.uiEventType) {

				UIEventMessageType.AUTH_PASSCODE_SETUP_DIALOG_DISMISSED -> {
					val msg = eventMessage as BundleUiEventMessage
					val status = PasscodeSetupStatus.getStatus(msg.getStatusOrdinal())
					handleDialogDismissed(status, msg.getPin())
				}

				UIEventMessageType.AUTH_PASSCODE_SETUP_DIALOG_PIN_VALIDATE -> {
					val msg = eventMessage as BundleUiEventMessage
					val status = PasscodeSetupStatus.getStatus(msg.getStatusOrdinal())
					handlePinValidate(status, msg.getPin())
				}

				UIEventMessageType.AUTH_PASSCODE_SETUP_CONFIRMATION_ALERT_RESULT -> {
					val msg = eventMessage as BundleUiEventMessage
					// Reads the status from getStatus rather than getStatusOrdinal, matching the
					// key set in createParamsBundle.
					val status = PasscodeSetupStatus.getStatus(msg.getStatus())
					handleConfirmationAlertResult(status, msg.getConfirmation())
				}

				UIEventMessageType.PASSCODE_AUTH_SETUP_DID_COMPLETE -> onAlternativeAuthSetupDidComplete()
				UIEventMessageType.PASSCODE_AUTH_SETUP_DID_FAIL -> onAlternativeAuthSetupDidFail()
				else -> {
				}
			}

			super.handleIncomingEvents(eventMessage)
		}
	}

	override fun offerPasscodeSetup(completion: BooleanCallback) {
		val timeOffered = AppDepComponent.componentDep.getUserConstantsInterface()?.timesPinAuthOffered ?: 0
		// Offer counts of 0 and 1 show "not now", and from 2 upward the label is "no thanks".
		val alertOptionHidden = timeOffered >= 2

		setupCompletion = completion

		DialogUIEventMessage.invoke(
			UIEventMessageType.CONFIRMATION_DIALOG_SHOW,
			createModel(getAlertParameters(PasscodeSetupStatus.OFFER, alertOptionHidden), ConfirmDialogFragment.TAG)
		)

		AppDepComponent.componentDep.getOrchestratorInterface().analyticsInterface.tagScreen(AnalyticsTags.Screens.OFFER_PASSCODE_DIALOG.tag, null)

	}

	override fun presentPasscodeSetupDialog(setupCompletion: BooleanCallback?) {
		this.setupCompletion = setupCompletion
		// Requests the pin rules that validatePin later reads from this same provider as patterns
		// and specificInvalidPins.
		AppDepComponent.componentDep.getOrchestratorInterface().alternativeAuthenticationProvider?.requestAltAuthValidationRules(AlternativeAuthenticationProviderInterface.AuthenticationMethod.Pin)
		PasscodeSetupDialog.show()
	}
}

/*
 * Shows a passcode dialog whose PIN field submits by itself once four characters are entered,
 * passing the PIN to the shared passcodeProvider. Provider results come back as
 * ParcelableUIEventMessage events; onEventMessage queues them and uiReadyToBeUpdated drains the
 * queue to shake the field and show the remaining attempts, clear the PIN, or dismiss. Every exit
 * goes through dismissAndNotify, which posts AUTH_PASSCODE_DIALOG_DISMISSED with a PasscodeStatus.
 * Outside-touch cancelling is turned off while a PIN is being checked and turned back on when the
 * spinner hides.
 */
package com.calbeza.component.components.login.passcode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.PasscodeLoginDialogBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.login.ParcelableUIEventMessage
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.uiEvents.UIEventMessageType
import events.BundleUiEventMessage
import com.calbeza.orchestrator.auth.uiEvents.ConfirmResultReceiver

class PasscodeDialogFragment : BaseDialogFragment<PasscodeLoginDialogBinding>() {

	companion object {
		private const val ANIM_DURATION_MS = 300
		private const val FORM_ALPHA_FULL = 1.0f
		private const val FORM_ALPHA_HIDDEN = 0.0f

		val TAG: String = PasscodeDialogFragment::class.java.canonicalName ?: ""
	}

	private lateinit var pinEntry: PinEntryView

	/**
	 * Called after every edit with the whole current text, so a full PIN is submitted and any
	 * other length hides the error label.
	 */
	private val passcodeTextWatcher = object : TextWatcher {
		override fun afterTextChanged(editable: Editable) {
			passcodeEntryViewDidEnterPin(editable.toString())
		}

		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
	}

	/**
	 * An outside tap cancels the dialog the same way the Cancel button does, and returning true
	 * consumes the touch.
	 */
	private val outsideTouchListener = View.OnTouchListener { view, _ ->
		view.performClick()
		onCancel()
		true
	}

	/**
	 * The outside-touch handler is cleared first and the dismissal is marked as a user action. The
	 * dismissed event is posted only after dismiss(), carrying the status and the optional
	 * callback.
	 */
	fun dismissAndNotify(status: PasscodeStatus, callback: ConfirmResultReceiver? = null) {
		setCanceledOnTouchOutside(null)
		dialogControl.setDismissedViaUserAction()
		dismiss()
		BundleUiEventMessage.invoke(UIEventMessageType.AUTH_PASSCODE_DIALOG_DISMISSED, status, callback)
	}

	override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

	override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): PasscodeLoginDialogBinding {
		return PasscodeLoginDialogBinding.inflate(inflater, container, false)
	}

	fun onCancel() {
		dismissAndNotify(PasscodeStatus.CANCEL_BUTTON_TAPPED)
	}

	/**
	 * A cancel from the dialog itself reports the same status as the Cancel button.
	 */
	override fun onCancel(dialog: DialogInterface) {
		dismissAndNotify(PasscodeStatus.CANCEL_BUTTON_TAPPED)
	}

	private fun attemptSetPin(value: String) {
		// The spinner goes up before the hand-off, which also disables Forgot and cancelling until
		// a HIDE_SPINNER_AND_CLEAR_PIN update arrives. With no provider, nothing is sent and the
		// spinner stays.
		showSpinner(true)
		AppDepComponent.componentDep.passcodeProvider?.attemptSetPin(value)
	}

	private fun hideIncorrectPasswordContainer() {
		binding.textViewIncorrectPinAttempts
			.animate()
			.alpha(FORM_ALPHA_HIDDEN)
			.setDuration(ANIM_DURATION_MS.toLong())
			.setListener(object : AnimatorListenerAdapter() {
				// The label becomes GONE when the fade starts, and the alpha still animates down
				// to 0.
				override fun onAnimationStart(animation: Animator) {
					binding.textViewIncorrectPinAttempts.visibility = View.GONE
				}
			}).start()
	}

	private fun hideSpinnerAndClearPin() {
		showSpinner(false)
		pinEntry.clearPin()
		// Turns outside-touch cancelling back on after passcodeEntryViewDidEnterPin turned it off
		// for the submit.
		setCanceledOnTouchOutside(outsideTouchListener)
	}

	private fun layoutDialog() {
		// The cast requires a PasscodeDialogModel; any other model throws ClassCastException.
		val passcodeDialogModel = dialogModel as PasscodeDialogModel
		binding.apply {
			textViewHeader.text = passcodeDialogModel.headerText
			buttonCancel.text = passcodeDialogModel.buttonCancelText
			buttonForgotPasscode.text = passcodeDialogModel.buttonForgotPasscodeText
		}
	}

	private fun requestFocusAndShake() {
		pinEntry.requestFocus()
		pinEntry.shake()
		// The attempts label is updated only when a provider is available.
		AppDepComponent.componentDep.passcodeProvider?.let {
			showIncorrectPasswordContainer(it.getRemainingAttempts())
		}
	}

	private fun setAttemptsLabelText(remainingAttempts: Int) {
		val passcodeDialogModel = (dialogModel as PasscodeDialogModel)
		binding.textViewIncorrectPinAttempts.setText(passcodeDialogModel.getAttemptsLabelText(remainingAttempts))
	}

	private fun showIncorrectPasswordContainer(remainingAttempts: Int) {
		setAttemptsLabelText(remainingAttempts)
		binding.textViewIncorrectPinAttempts
			.animate()
			.alpha(FORM_ALPHA_FULL)
			.setDuration(ANIM_DURATION_MS.toLong())
			.setListener(object : AnimatorListenerAdapter() {
				// Visibility switches to VISIBLE only when the fade-in ends.
				override fun onAnimationEnd(animation: Animator) {
					binding.textViewIncorrectPinAttempts.visibility = View.VISIBLE
				}
			}).start()
	}

	/**
	 * When true, the label is hidden. Otherwise only its text changes, with visibility and alpha
	 * left as they are. For example, false with 2 attempts sets the two-attempts-left text.
	 */
	private fun updateIncorrectPasswordContainer(shouldShowOnInit: Boolean, remainingAttempts: Int) {
		if (shouldShowOnInit) {
			hideIncorrectPasswordContainer()
		} else {
			setAttemptsLabelText(remainingAttempts)
		}
	}

	fun forgotPasscodeButtonTapped() {
		dismissAndNotify(PasscodeStatus.FORGOT_PASSCODE)
	}

	override fun onBackKeyPressed(): Boolean {
		// While the spinner is showing, isCancelable is false, so Back sends no cancel event, but
		// the base handling still runs.
		if (isCancelable) onCancel()
		return super.onBackKeyPressed()
	}


	override fun onDestroyView() {
		// Removes the outside-touch handler before the view is torn down.
		setCanceledOnTouchOutside(null)
		super.onDestroyView()
	}

	@EventSubscriber
	fun onEventMessage(message: ParcelableUIEventMessage) {
		addToUIEventQueue(message)
	}

	override fun onResume() {
		super.onResume()
		// The keyboard opens only if the PIN field actually takes focus.
		if (pinEntry.editTextPin.requestFocus()) {
			showKeyboard(pinEntry.editTextPin)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		AppDepComponent.componentDep.passcodeProvider?.let {
			// Saves the provider's current state. With no provider nothing is saved, and on
			// restore the reads fall back to false and 0.
			outState.putBoolean("SHOULD_SHOW_INITIAL_LOGIN", it.shouldShowInitialLogin())
			outState.putInt("REMAINING_ATTEMPTS", it.getRemainingAttempts())
		}
		super.onSaveInstanceState(outState)
	}

	override fun onStart() {
		super.onStart()
		// Adding the watcher in onStart and removing it in onStop keeps a single registration
		// while the dialog is started.
		pinEntry.editTextPin.addTextChangedListener(passcodeTextWatcher)
	}

	override fun onStop() {
		super.onStop()
		pinEntry.editTextPin.removeTextChangedListener(passcodeTextWatcher)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		pinEntry = PinEntryView(view)
		binding.apply {
			buttonCancel.setOnClickListener { onCancel() }
			buttonForgotPasscode.setOnClickListener { forgotPasscodeButtonTapped() }
		}
		layoutDialog()
		// After recreation the saved values are used instead of asking the provider again.
		if (savedInstanceState != null) {
			val shouldShowOnInit = savedInstanceState.getBoolean("SHOULD_SHOW_INITIAL_LOGIN")
			val remainingAttempts = savedInstanceState.getInt("REMAINING_ATTEMPTS")
			updateIncorrectPasswordContainer(shouldShowOnInit, remainingAttempts)
		} else AppDepComponent.componentDep.passcodeProvider?.let {
			updateIncorrectPasswordContainer(
				it.shouldShowInitialLogin(),
				it.getRemainingAttempts()
			)
		}
		// Outside taps can cancel only after the view is fully set up.
		setCanceledOnTouchOutside(outsideTouchListener)
	}

	fun passcodeEntryViewDidEnterPin(passcode: String) {
		// A complete 4-digit passcode is submitted right away
		if (passcode.length == 4) {
			setCanceledOnTouchOutside(null)
			attemptSetPin(passcode)
		} else {
			hideIncorrectPasswordContainer()
		}
	}

	override fun setCancelable(cancelable: Boolean) {
		super.setCancelable(cancelable)
		// The Cancel button follows cancelability, so showSpinner(true) disables it as well.
		binding.buttonCancel.isEnabled = cancelable
	}

	fun showSpinner(show: Boolean) {
		binding.apply {
			spinnerContainer.pinSpinnerLayout.visibility =
				if (show) View.VISIBLE else View.GONE
			pinAndErrorContainer.visibility =
				if (show) View.GONE else View.VISIBLE
			buttonForgotPasscode.isEnabled = !show
			// Assigning isCancelable goes through the overridden setCancelable, so this also
			// toggles buttonCancel.
			isCancelable = !show
		}
	}

	override fun uiReadyToBeUpdated() {
		// Drains the whole queue. Every message, including unhandled types, is passed to the base
		// handler afterward.
		while (hasUIEvents()) {
			val message = uiEvent
			when (message.getUIEventType()) {
				UIEventMessageType.AUTH_PASSCODE_DIALOG_UPDATE -> {
					val passcodeMessage = message as ParcelableUIEventMessage
					// Rebuilds the status from its ordinal, and an ordinal out of range throws.
					// Statuses other than these two are ignored.
					val status = PasscodeStatus.getStatus(passcodeMessage.statusOrdinal)
					when (status) {
						PasscodeStatus.FOCUS_AND_SHAKE -> requestFocusAndShake()
						PasscodeStatus.HIDE_SPINNER_AND_CLEAR_PIN -> hideSpinnerAndClearPin()
						else -> {}
					}
				}
				UIEventMessageType.AUTH_PASSCODE_DIALOG_DISMISS_REQUEST -> {
					val passcodeMessage = message as ParcelableUIEventMessage
					val status = PasscodeStatus.getStatus(passcodeMessage.statusOrdinal)
					// The requester's callback is passed along in the dismissed event.
					dismissAndNotify(status, passcodeMessage.callback)
				}
				else -> {}
			}
			super.uiReadyToBeUpdated(message)
		}
	}
}

/*
 * Runs a dialog in which the user creates a 4-digit passcode in two passes: choose it, then
 * re-enter it. The first complete entry is sent out for validation as a BundleUiEventMessage. The
 * verdict comes back on the event bus, is queued, and is applied in uiReadyToBeUpdated. A
 * PIN_VALID_AND_CONFIRM verdict moves the dialog into confirmation mode. Later entries are then
 * compared with the stored passcode; a match dismisses with the pin, and the third mismatch
 * dismisses with FAILED. tempPasscode, passcode and currentAttempt are shared by every step and
 * are saved and restored across recreation.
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
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.binding.PasscodeSetupDialogBinding
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.login.ParcelableUIEventMessage
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import events.BundleUiEventMessage

class PasscodeSetupDialogFragment : BaseDialogFragment<PasscodeSetupDialogBinding>() {
    /**
     * View models created through this fragment's default factory receive no extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    private lateinit var pinEntry: PinEntryView

    /**
     * Holds whatever is currently typed, including partial entries, because the text watcher
     * rewrites it on every edit.
     */
    private var tempPasscode = ""
    /**
     * Holds the first accepted passcode once onPinValid runs. It is empty before that point and
     * after a reset.
     */
    private var passcode = ""
    /**
     * 0 means the first passcode is still being chosen. onPinValid sets it to 1, and each mismatch
     * adds 1; a mismatch while it is 3 fails the whole setup.
     */
    private var currentAttempt: Int = 0

    private fun confirmationPinMatches(): Boolean {
        return passcode == tempPasscode
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): PasscodeSetupDialogBinding {
        return PasscodeSetupDialogBinding.inflate(inflater, container, false)
    }

    enum class ViewState {
        CONFIRMATION,
        INCORRECT,
        INVALID
    }

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG = PasscodeSetupDialogFragment::class.java.canonicalName ?: ""
        private const val ANIM_DURATION_MS = 300
        private const val FORM_ALPHA_FULL = 1f
        private const val FORM_ALPHA_FADED = 0.3f
        private const val FORM_ALPHA_HIDDEN = 0f
    }

    /**
     * Only three of the statuses change this dialog. Every other status arriving through the queue
     * is ignored.
     */
    private fun handlePasscodeSetupDialogUpdate(status: PasscodeSetupStatus) {
        when (status) {
            PasscodeSetupStatus.PIN_VALID_AND_CONFIRM -> onPinValid()
            PasscodeSetupStatus.PIN_INVALID -> onPinInvalid()
            PasscodeSetupStatus.PIN_RESET -> onPinReset()
            else -> { } // Not handled in this fragment
        }
    }

    /**
     * currentAttempt stays at 0, so the next 4 digits are sent for validation again rather than
     * compared.
     */
    private fun onPinInvalid() {
        pinEntry.clearPin()
        pinEntry.shake()
        animateToState(ViewState.INVALID)
    }

    /**
     * Returns the dialog to the first-entry stage, clearing both stored passcodes and the attempt
     * count.
     */
    private fun onPinReset() {
        with(binding) {
            buttonNext.reset()
            textViewHeader.setText(StringResourceIds.create_your_4_digit_passcode)
            passcode = ""
            tempPasscode = ""
            pinEntry.clearPin()
            currentAttempt = 0
            animateToState(ViewState.INVALID)
        }
    }

    /**
     * Keeps the validated entry as the reference before clearing the field. Setting currentAttempt
     * to 1 switches both entry paths over to the comparison branch.
     */
    private fun onPinValid() {
        passcode = tempPasscode
        pinEntry.clearPin()
        animateToState(ViewState.CONFIRMATION)
        currentAttempt = 1
    }

    /**
     * Routes the keyboard's Next action to the same path as the Next button, but only when the
     * button is enabled (4 digits entered). The action is reported as handled even when the button
     * is disabled.
     */
    private val onEditorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { textView, keyId, event ->
        if (keyId == EditorInfo.IME_ACTION_NEXT) {
            if (binding.buttonNext.isEnabled) {
                nextButtonTapped()
            }
            return@OnEditorActionListener true
        }
        return@OnEditorActionListener false
    }

    /**
     * Each edit passes the complete current text along, not just the change.
     */
    private val passcodeTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            passcodeEntryViewDidEnterPin(s.toString())
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isDismissOnAuthExpiryOrLogout = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pinEntry must exist here because onStart, which runs after onViewCreated, attaches
        // listeners to its edit field.
        pinEntry = PinEntryView(view)

        with(binding) {
            textViewHeader.setText(StringResourceIds.create_your_4_digit_passcode)
            buttonNext.setText(StringResourceIds.auth_next)
            // Next starts disabled and faded. passcodeEntryViewDidEnterPin enables it once exactly
            // 4 characters are present.
            buttonNext.isEnabled = false
            buttonNext.alpha = FORM_ALPHA_FADED
            textViewMessage.alpha = FORM_ALPHA_HIDDEN
            buttonNext.setOnClickListener {
                nextButtonTapped()
            }
            buttonCancel.setOnClickListener {
                cancelButtonTapped()
            }
        }

        // Restoring after the defaults are set lets the saved texts and attempt count overwrite
        // them.
        savedInstanceState?.let {
            restoreStates(it)
        }
    }

    /**
     * Sets the header at once and hides the message immediately, then fades the header in.
     */
    private fun onConfirmationAnimation(headerText: Int, textColour: Int) {
        with(binding) {
            textViewHeader.setText(headerText)
            textViewMessage.setTextColor(ContextCompat.getColor(root.context, textColour))
            textViewMessage.alpha = FORM_ALPHA_HIDDEN

            textViewHeader.animate()
                .alpha(FORM_ALPHA_FULL)
                .setDuration(ANIM_DURATION_MS.toLong())
                .start()

            textViewMessage.animate()
                .alpha(FORM_ALPHA_HIDDEN)
                .setDuration(ANIM_DURATION_MS.toLong())
                .start()
        }
    }

    /**
     * Fades the message in and makes it VISIBLE only when the fade ends.
     */
    private fun onErrorAnimation(message: Int, textColour: Int) {
        with(binding) {
            textViewMessage.setText(message)
            textViewMessage.setTextColor(ContextCompat.getColor(root.context, textColour))
            textViewMessage.animate()
                .alpha(FORM_ALPHA_FULL)
                .setDuration(ANIM_DURATION_MS.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        textViewMessage.visibility = View.VISIBLE
                    }
                })
                .start()
        }
    }

    override fun onStart() {
        super.onStart()
        // The watcher and editor listener are attached only between onStart and onStop, so no
        // edits are handled while the dialog is stopped.
        pinEntry.editTextPin.addTextChangedListener(passcodeTextWatcher)
        pinEntry.editTextPin.setOnEditorActionListener(onEditorActionListener)
    }

    override fun onStop() {
        super.onStop()
        pinEntry.editTextPin.removeTextChangedListener(passcodeTextWatcher)
        pinEntry.editTextPin.setOnEditorActionListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is shown only if the field actually receives focus.
        if (pinEntry.editTextPin.requestFocus()) {
            showKeyboard(pinEntry.editTextPin)
        }
    }

    private fun validateUserPin(pin: String?, confirm: Boolean = false) {
        // The Next button path adds the CONFIRM status. The automatic path from a fourth typed
        // digit sends a null status.
        val status = if (confirm) PasscodeSetupStatus.CONFIRM else null
        BundleUiEventMessage(UIEventMessageType.AUTH_PASSCODE_SETUP_DIALOG_PIN_VALIDATE, status, pin)
    }

    private fun didPassConfirmationWithPin(passcode: String?) {
        dismissAndNotify(PasscodeSetupStatus.DID_PASS_CONFIRMATION_WITH_PIN, passcode)
    }

    /**
     * Returns true when the confirmation pin does not match the first one; the third mismatch fails the setup.
     */
    fun handlePinNotMatching(): Boolean {
        // A match changes no state. On a mismatch the trace is: attempt 1 shows INCORRECT and
        // becomes 2; attempt 2 shows INCORRECT and becomes 3; attempt 3 dismisses with FAILED and
        // becomes 4.
        return if (confirmationPinMatches()) {
            false
        } else {
            pinEntry.clearPin()
            pinEntry.shake()
            when (currentAttempt) {
                1, 2 -> {
                    animateToState(ViewState.INCORRECT)
                }
                3 -> dismissAndNotify(PasscodeSetupStatus.FAILED)
            }
            currentAttempt++
            true
        }
    }

    @EventSubscriber
    fun onEventMessage(uiEventMessage: ParcelableUIEventMessage) {
        // Events are only queued here. uiReadyToBeUpdated applies them once the UI can be updated.
        addToUIEventQueue(uiEventMessage)
    }

    override fun uiReadyToBeUpdated() {
        // Drains the whole queue. Every event is handed to the superclass after its own handling,
        // including events of types this dialog ignores.
        while (hasUIEvents()) {
            val event = uiEvent
            when (event.uiEventType) {
                UIEventMessageType.AUTH_PASSCODE_SETUP_DIALOG_UPDATE -> {
                    // Assumes events of this type are ParcelableUIEventMessage. statusOrdinal must
                    // be a valid PasscodeSetupStatus ordinal, or getStatus throws.
                    handlePasscodeSetupDialogUpdate(PasscodeSetupStatus.getStatus((event as ParcelableUIEventMessage).statusOrdinal))
                }
                UIEventMessageType.PASSCODE_SETUP_DIALOG_DISMISS_REQUEST -> {
                    dismissAndNotify(PasscodeSetupStatus.FAILED)
                }
                else -> {
                }// Do nothing
            }
            super.uiReadyToBeUpdated(event)
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        binding.buttonCancel.isEnabled = cancelable // If is enabled button is clickable, if not not clickable.
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in restoreStates.
        outState.putInt("CURRENT_ATTEMPT", currentAttempt)
        outState.putString("TEMP_PASSCODE", tempPasscode)
        outState.putString("PASSCODE", passcode)

        with(binding) {
            outState.putCharSequence("HEADER_TEXT", textViewHeader.text)
            outState.putCharSequence("MESSAGE_TEXT", textViewMessage.text)
            outState.putInt("MESSAGE_VISIBILITY", textViewMessage.visibility)
            outState.putFloat("MESSAGE_ALPHA", textViewMessage.alpha)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Responsible for setting state of the dialog if a rotation or other activity recreation takes place
     *
     * @param savedInstanceState
     */
    fun restoreStates(savedInstanceState: Bundle) {
        // Missing keys give 0 attempts, empty passcodes and an alpha of 0f. Visibility alone
        // defaults to GONE.
        currentAttempt = savedInstanceState.getInt("CURRENT_ATTEMPT")
        tempPasscode = savedInstanceState.getString("TEMP_PASSCODE", "")
        passcode = savedInstanceState.getString("PASSCODE", "")

        with(binding) {
            textViewHeader.text = savedInstanceState.getCharSequence("HEADER_TEXT")
            textViewMessage.text = savedInstanceState.getCharSequence("MESSAGE_TEXT")
            textViewMessage.visibility = savedInstanceState.getInt("MESSAGE_VISIBILITY", View.GONE)
            textViewMessage.alpha = savedInstanceState.getFloat("MESSAGE_ALPHA")
        }
    }

    override fun onBackKeyPressed(): Boolean {
        // Back reports a cancel only when the dialog is cancelable. The superclass still decides
        // whether the key press is consumed.
        if (isCancelable) {
            cancelButtonTapped()
        }
        return super.onBackKeyPressed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelButtonTapped()
    }

    fun nextButtonTapped() {
        // With currentAttempt at 0, Next requests validation of the typed pin with CONFIRM. After
        // that, Next compares the pin and dismisses on a match.
        when (currentAttempt) {
            0 -> validateUserPin(tempPasscode, true)
            else -> {
                if (!handlePinNotMatching()) {
                    didPassConfirmationWithPin(passcode)
                }
            }
        }
    }

    fun passcodeEntryViewDidEnterPin(passcode: String) {
        // Only exactly 4 characters count: "123" leaves Next disabled and faded, while "1234"
        // enables it at full alpha.
        val canProceed = passcode.length == 4
        with(binding) {
            // Any edit hides the message, whose visibility becomes GONE as soon as the fade
            // starts.
            textViewMessage.animate()
                .alpha(FORM_ALPHA_HIDDEN)
                .setDuration(ANIM_DURATION_MS.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.textViewMessage.visibility = View.GONE
                    }
                })
                .start()

            buttonNext.reset()
            buttonNext.isEnabled = canProceed
            buttonNext.alpha = if (canProceed) {
                FORM_ALPHA_FULL
            } else {
                FORM_ALPHA_FADED
            }
        }
        tempPasscode = passcode

        // Reaching 4 digits acts without a tap on Next: validation at attempt 0, otherwise a
        // comparison. Note that a mismatch here consumes one of the attempts.
        if (canProceed) {
            when (currentAttempt) {
                0 -> validateUserPin(passcode)
                else -> handlePinNotMatching()
            }
        }
    }

    /**
     * Animate the view layout to the given state.
     *
     * Assumes that all text within the view is already set internally, and should be retained when there is no state to animate to
     *
     * @param state
     */
    fun animateToState(state: ViewState?) {
        // A null state leaves the current texts and alphas exactly as they are.
        when (state) {
            ViewState.INCORRECT -> onErrorAnimation(StringResourceIds.passcodes_did_not_match, ColorResourceIds.errorTextRed)
            ViewState.CONFIRMATION -> onConfirmationAnimation(StringResourceIds.please_reenter_passcode, ColorResourceIds.dialog_title_v8)
            ViewState.INVALID -> onErrorAnimation(StringResourceIds.please_choose_a_stronger_passcode, ColorResourceIds.errorTextRed)
            null -> { }
        }
    }

    fun dismissAndNotify(status: PasscodeSetupStatus?, pin: String? = null) {
        // Marks the dismissal as user-initiated before dismissing, then creates the dismissed
        // message carrying the status and optional pin.
        dialogControl.setDismissedViaUserAction()
        dismiss()
        BundleUiEventMessage(UIEventMessageType.AUTH_PASSCODE_SETUP_DIALOG_DISMISSED, status, pin)
    }

    fun cancelButtonTapped() {
        // Cancel reports its status without any pin.
        dismissAndNotify(PasscodeSetupStatus.CANCEL_BUTTON_TAPPED)
    }
}

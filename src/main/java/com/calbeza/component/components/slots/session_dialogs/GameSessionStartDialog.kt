/*
 * Collects limits before a slots game session starts: a session length, an activity reminder and a
 * restriction time from three spinners, plus a maximum balance typed into a text field. The start
 * button validates the inputs and, if they pass, packs them with the product id into a
 * SessionStartModel bundle carried by a SessionUIEventMessage. Session events reach the EventBus
 * subscriber, are queued, and are drained in uiReadyToBeUpdated, which closes the dialog
 * positively on dismissal or resets the start button on a start error. Cancelling, pressing back
 * or returning from background cancels the game launch through the session provider before closing
 * negatively, and spinner positions survive recreation through the saved-state bundle.
 */
package com.calbeza.component.components.slots.session_dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SlotsSpainSessionStartDialogBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.components.slots.SessionBalanceLimits
import com.calbeza.component.components.slots.SessionStartModel
import com.calbeza.component.components.slots.slotspinner.SlotCustomSpinner
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class GameSessionStartDialog : BaseSessionDialog<SlotsSpainSessionStartDialogBinding>() {

    companion object {
        private val TAG = GameSessionStartDialog::class.java.canonicalName ?: ""
        private const val KEY_SESSION_LENGTH = "SESSION_LENGTH"
        private const val KEY_ACTIVITY_REMINDER = "ACTIVITY_REMINDER"
        private const val KEY_RESTRICT_TIME = "RESTRICT_TIME"

        fun createModel(): DialogModel = DialogModelProvider.create(TAG)

        fun showGameSessionStartDialog() {
            DialogUIEventMessage(UIEventMessageType.GAME_SESSION_START_DIALOG_SHOW, createModel())
        }

        private const val CHAR_DOT = '.'
    }

    /**
     * These values are read once, when the dialog is constructed; with no provider the balance is
     * 0.0 and the free-spin count is 0, so the free-spins label stays hidden.
     */
    private val sessionProvider = AppDepComponent.componentDep.slotsActiveSessionProvider
    private val totalBalance = sessionProvider?.userBalance ?: 0.0
    private val freeSpinsCount = sessionProvider?.numberOfFreeSpinsForGame ?: 0
    private val productId = AppDepComponent.componentDep.clientConstantsInterface.productId
    private val maximumBalanceTextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            // A text ending in '.' clears the whole field; the setText call fires this watcher
            // again with empty text, which the isNotEmpty guard skips, so validation runs only on
            // non-empty input.
            if (s.isNotEmpty()) {
                if (s.last() == CHAR_DOT)
                    "".also { binding.maximumBalance.editText.setText(it) }

                validateMaxBalanceError()
            }
        }
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SlotsSpainSessionStartDialogBinding {
        return SlotsSpainSessionStartDialogBinding.inflate(inflater, container, false)
    }

    private fun displayMaxBalanceErrorMessage(errorMessage: String?, showING: Boolean) {
        with(binding.maximumBalance) {
            isShowMakeDeposit = showING
            displayError(errorMessage)
        }
    }

    private fun displayUserBalance() {
        fun displayMaxBalanceReductionLabel() {
            binding.maxBalanceLabel.text = requireContext().getString(
                StringResourceIds.maximum_balance_reduction,
                sessionProvider?.getFormattedAmount(totalBalance) ?: "0.00"
            )
        }

        displayMaxBalanceReductionLabel()
    }

    private fun isActivityReminderValid(): Boolean {
        // SELECT_OPTION is the placeholder row, meaning nothing has been chosen yet, so it fails
        // and the spinner shows its error state.
        return if (binding.activityReminderSpinner.getSelectedItem() != SlotCustomSpinner.SessionValue.SELECT_OPTION) {
            true
        } else {
            binding.activityReminderSpinner.showError()
            false
        }
    }

    private fun isAllSessionValuesValid(): Boolean {
        // The && chain stops at the first failure, so only the first invalid input shows its
        // error; the restriction-time spinner is not checked here.
        return isSessionLengthValid() && isAmountValid() && isActivityReminderValid()
    }

    private fun isAmountValid(): Boolean {
        // Passes only when the provider exists and accepts the text, with an empty field checked
        // as "0"; otherwise validateMaxBalanceError picks and shows the matching message.
        return if (sessionProvider?.isUserInputAmountValid(maximumBalanceOrZero()) == true) {
            true
        } else {
            validateMaxBalanceError()
            false
        }
    }

    private fun isSessionLengthValid(): Boolean {
        return if (binding.sessionLengthSpinner.getSelectedItem() != SlotCustomSpinner.SessionValue.SELECT_OPTION) {
            true
        } else {
            binding.sessionLengthSpinner.showError()
            false
        }
    }

    private fun makeDepositWhenInputValueExceedsThanBalance() {
        binding.maximumBalance.makeDeposit.setOnClickListener { onMakeDepositClicked() }
    }

    private fun maximumBalanceOrZero() = binding.maximumBalance.editText.text
        .toString().ifEmpty { "0" }

    private fun setClickListeners() {
        with(binding) {
            restrictAccessLabel.setOnClickListener { onRestrictAccessClicked() }
            sessionDialogCloseBtn.setOnClickListener { onCancelClicked() }
            startSessionBtn.setOnClickListener {
                if (isAllSessionValuesValid()) {
                    binding.maximumBalance.hideError()
                    // Arguments follow the constructor's order: session length value, activity
                    // reminder value, balance text (with "0" for an empty field), restriction time
                    // value, then productId.
                    val sessionStartModel = SessionStartModel(
                        sessionLengthSpinner.getSelectedItem().value,
                        activityReminderSpinner.getSelectedItem().value,
                        maximumBalanceOrZero(),
                        restrictTimeSpinner.getSelectedItem().value,
                        productId
                    )
                    SessionUIEventMessage(
                        UIEventMessageType.GAME_SESSION_DIALOG_ACTION_START,
                        SessionStartModel.createSessionStartModelDataBundle(sessionStartModel),
                    )
                } else {
                    // Same reset used when a session-start error event arrives, so the button can
                    // be pressed again.
                    startSessionBtn.reset()
                }
            }
        }
    }

    private fun showFreeSpinsInfoIfAny() {
        // Example: a count of 3 fills the label from the free-spins string with 3 and shows it; a
        // count of 0 clears the text and sets it to GONE.
        val isFreeSpinAvailable = freeSpinsCount > 0
        with(binding.freeSpinsCountLabel) {
            text =
                if (isFreeSpinAvailable) requireContext().getString(
                    StringResourceIds.free_spins_count_info_message,
                    freeSpinsCount
                ) else null
            visibility =
                if (isFreeSpinAvailable) View.VISIBLE else View.GONE
        }
    }

    private fun showHideRestrictAccessOption() {
        with(binding.restrictAccessLayout) {
            // Toggles between GONE and VISIBLE; an INVISIBLE layout falls to else and becomes
            // VISIBLE.
            visibility = when (visibility) {
                View.GONE -> View.VISIBLE
                View.VISIBLE -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    private fun validateMaxBalanceAfterFreeSpinsFeature() {
        sessionProvider?.apply {
            val maximumStr = maximumBalanceOrZero()
            // An amount not below the current balance shows the balance message with the deposit
            // link. An amount at or above the minimum clears the error, while one below the
            // minimum leaves the earlier error state as it was.
            if (!isAmountLessThanCurrentBalance(maximumStr)) {
                displayMaxBalanceErrorMessage(lessThanCurrentBalanceMessage, true)
            } else if (TextUtils.isEmpty(maximumStr) || maximumStr.toDouble() >= SessionBalanceLimits.validateMinimum()) {
                binding.maximumBalance.hideError()
            }
        }
    }

    private fun validateMaxBalanceBeforeFreeSpinsFeature() {
        val amount = binding.maximumBalance.editText.text.toString()
        var errorMessage: String?
        var showING = false
        sessionProvider?.apply {
            // Unparseable text counts as 0.0, so empty, non-numeric or below-minimum input takes
            // the else branch and shows the empty-value message without the deposit link. Input
            // that is at or above the minimum and below the balance clears the error and returns
            // early. Otherwise the balance message is shown with the deposit link.
            if (!TextUtils.isEmpty(amount) && !((amount.toDoubleOrNull() ?: 0.0) < SessionBalanceLimits.validateMinimum())) {
                if (isAmountLessThanCurrentBalance(amount)) {
                    binding.maximumBalance.hideError()
                    return@validateMaxBalanceBeforeFreeSpinsFeature
                }
                errorMessage = lessThanCurrentBalanceMessage
                showING = true
            } else {
                errorMessage = emptyValueErrorMessage
            }
            displayMaxBalanceErrorMessage(errorMessage, showING)
        }
    }

    private fun validateMaxBalanceError() {
        val slotsActiveSessionProvider = AppDepComponent.componentDep.slotsActiveSessionProvider
        // The provider is looked up again here rather than taken from the field. A null provider
        // or disabled free-spin counting takes the older path, whose checks run only when the
        // field sessionProvider is non-null.
        if (slotsActiveSessionProvider != null && slotsActiveSessionProvider.isFreeSpinsCountEnabled()) {
            validateMaxBalanceAfterFreeSpinsFeature()
        } else {
            validateMaxBalanceBeforeFreeSpinsFeature()
        }
    }

    override fun uiReadyToBeUpdated() {
        // Drains the whole queue in one call; each pass handles the current uiEvent, and types
        // this dialog does not handle go to the base class's handler.
        while (hasUIEvents()) with(uiEvent) {
            when (uiEventType) {
                UIEventMessageType.GAME_SESSION_START_DIALOG_DISMISSED -> clickPositive()
                UIEventMessageType.GAME_SESSION_DIALOG_ERROR_SESSION_START -> binding.startSessionBtn.reset()
                else -> uiReadyToBeUpdated(this)
            }
        }
    }

    private fun onCancelClicked() {
        cancel()
    }

    private fun onMakeDepositClicked() {
        // Opens the deposit page with the priorities of the model held by dialogControl, which may
        // be null.
        this@GameSessionStartDialog._presentationLayer?.showMembersDepositPage(dialogControl.dialogModel?.dialogPriorities)
    }

    private fun onRestrictAccessClicked() {
        showHideRestrictAccessOption()
    }

    /**
     * The launch is cancelled through the provider before the negative close, so every cancel path
     * also stops the pending game launch.
     */
    fun cancel() {
        sessionProvider?.cancelGameLaunch()
        clickNegative()
    }

    /**
     * Back first cancels the launch, then returns whatever the base class decides about consuming
     * the key.
     */
    override fun onBackKeyPressed(): Boolean {
        cancel()
        return super.onBackKeyPressed()
    }

    @EventSubscriber
    fun onEventMessage(event: SessionUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // Stores each spinner's previouslySelectedPosition under its own key;
            // onViewStateRestored reads the same three keys back.
            putInt(KEY_SESSION_LENGTH, binding.sessionLengthSpinner.previouslySelectedPosition)
            putInt(KEY_ACTIVITY_REMINDER, binding.activityReminderSpinner.previouslySelectedPosition)
            putInt(KEY_RESTRICT_TIME, binding.restrictTimeSpinner.previouslySelectedPosition)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        // Reaching onStart after the app was in the background cancels the pending session instead
        // of letting the dialog resume.
        if (hasComeFromBackground) {
            cancel()
        }
        super.onStart()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners, the balance label, the deposit link, the balance watcher and the
        // free-spins label are all set up here, before any saved spinner rows are restored.
        setClickListeners()
        displayUserBalance()
        makeDepositWhenInputValueExceedsThanBalance()
        binding.maximumBalance.editText.addTextChangedListener(maximumBalanceTextWatcher)
        showFreeSpinsInfoIfAny()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Runs only on recreation; each spinner is set back to the row saved in
        // onSaveInstanceState before the base class restores the rest of the view state.
        savedInstanceState?.apply {
            with(binding) {
                sessionLengthSpinner.setSelectedRow(getInt(KEY_SESSION_LENGTH))
                activityReminderSpinner.setSelectedRow(getInt(KEY_ACTIVITY_REMINDER))
                restrictTimeSpinner.setSelectedRow(getInt(KEY_RESTRICT_TIME))
            }
        }
        super.onViewStateRestored(savedInstanceState)
    }
}

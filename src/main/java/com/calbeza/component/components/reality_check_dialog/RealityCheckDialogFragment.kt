/*
 * Shows a non-cancelable reality-check dialog with the session length, a reality-check message and
 * win/loss amounts, all read from the base class's `dialogModel` cast to
 * `RealityCheckDialogModel`. Button taps and message refreshes go to the callbacks object fetched
 * from `AppDepComponent`. EventBus events are only queued here; `uiReadyToBeUpdated` later drains
 * the queue and updates the views or dismisses the dialog. Two pieces of state matter: the
 * `dialogControl` dismissed-via-user-action flag, and whether the buttons are enabled, which is
 * kept across recreation through the saved bundle.
 */
package com.calbeza.component.components.reality_check_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import app.ui.binding.RealityCheckDialogBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.NonStorableUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Bundle keys shared by onSaveInstanceState and processSavedInstanceState, so the two must stay in
 * step.
 */
private const val SESSION_TIME_KEY = "SESSION_TIME_KEY"
private const val REALITY_CHECK_TIMEOUT_KEY = "REALITY_CHECK_TIMEOUT_KEY"
private const val IS_CLICKABLE_VIEWS_ENABLED = "IS_CLICKABLE_VIEWS_ENABLED"

class RealityCheckDialogFragment : BaseDialogFragment<RealityCheckDialogBinding>() {

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun injectLayout(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): RealityCheckDialogBinding = RealityCheckDialogBinding.inflate(inflater, group, false)

    /**
     * Each subscriber only enqueues the event, so views are touched later in uiReadyToBeUpdated
     * rather than on the posting call.
     */
    @Subscribe
    fun onEventMessage(eventMessage: RealityCheckUIEventMessage<*>) = addToUIEventQueue(eventMessage)

    @Subscribe
    fun onEventMessage(eventMessage: DialogUIEventMessage<*>) = addToUIEventQueue(eventMessage)

    @Subscribe
    fun onEventMessage(event: NonStorableUIEventMessage<*>) = addToUIEventQueue(event)

    private fun accountHistoryTapped() {
        getRealityCheckManager()?.onTapAccountHistory()
    }

    /**
     * May return null, in which case taps and message refreshes silently do nothing.
     */
    private fun getRealityCheckManager(): RealityCheckDialogCallbacks?  = AppDepComponent.componentDep.getRealityCheckManager()

    private fun layoutDialog() {
        // Throws ClassCastException if the base class holds any other model type.
        val dialogModel = this.dialogModel as RealityCheckDialogModel

        binding.txtViewSessionMessage.text = dialogModel.sessionMessageText
        binding.txtViewRealityCheckMessage.text = dialogModel.realityCheckMessageText
        binding.buttonResponsibleGambling.text = dialogModel.responsibleGamblingButtonText

        layoutWinLossView(dialogModel)
    }

    private fun layoutWinLossView(model: RealityCheckDialogModel) {

        binding.winLossContainer.linearLayoutWinLoss.visibility =
            model.linearLayoutWinLossVisibility

        // The margin is applied together with the win/loss visibility so the spacing follows
        // whether that section is shown.
        setSessionMessageMarginBottom(model.sessionMessageMarginBottom)

        binding.winLossContainer.txtViewWinLossHeader.text = model.winLossHeaderText
        binding.winLossContainer.txtViewWinLossSportsAmount.text = model.winLossSportsAmountText
        binding.winLossContainer.txtViewWinLossGamingAmount.text = model.winLossGamingAmountText
    }

    private fun logoutTapped() {
        // Marks the dismissal as user-driven and disables the buttons so a repeat tap cannot fire
        // another callback; only a REALITY_CHECK_DIALOG_RESET event re-enables them.
        dialogControl.setDismissedViaUserAction()
        setClickableViewsEnabled(enabled = false)

        getRealityCheckManager()?.onTapLogout()
    }

    /**
     * Undoes what logoutTapped and stayLoggedInTapped set: clears the flag and re-enables the
     * buttons.
     */
    private fun onRealityCheckDialogReset() {
        dialogControl.setDismissedViaUserAction(false)
        setClickableViewsEnabled(enabled = true)
    }

    /**
     * Runs after layoutDialog, so saved texts override the model's. A null bundle on first
     * creation keeps the model values, and a missing enabled flag defaults to true.
     */
    private fun processSavedInstanceState(savedInstanceState: Bundle?) {

        savedInstanceState?.let { bundle ->
            bundle.getCharSequence(SESSION_TIME_KEY)?.let{
                binding.txtViewSessionMessage.text = it
            }
            bundle.getCharSequence(REALITY_CHECK_TIMEOUT_KEY)?.let {
                binding.txtViewRealityCheckMessage.text = it
            }
            setClickableViewsEnabled(bundle.getBoolean(IS_CLICKABLE_VIEWS_ENABLED, true))
        }
    }

    private fun responsibleGamblingTapped() {
        getRealityCheckManager()?.onTapResponsibleGambling()
    }

    /**
     * Enabling calls reset() on the stay-logged-in and logout buttons instead of setting
     * isEnabled. The account history button is never changed, so it stays usable while the others
     * are disabled.
     */
    private fun setClickableViewsEnabled(enabled: Boolean) {
        val stayLoggedInButton = binding.buttonStayLoggedIn

        if (enabled) {
            stayLoggedInButton.reset()
            binding.buttonLogout.reset()
        } else {
            stayLoggedInButton.isEnabled = false
            binding.buttonLogout.isEnabled = false
        }

        binding.buttonResponsibleGambling.isEnabled = enabled
        binding.txtViewRealityCheckMessage.isEnabled = enabled
    }

    private fun setSessionMessageMarginBottom(bottomMargin: Int) {
        // Assumes the session text view sits directly in a LinearLayout. Assigning the params back
        // makes the view lay out again.
        val layoutParams: LinearLayout.LayoutParams = binding.txtViewSessionMessage.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin

        binding.txtViewSessionMessage.layoutParams = layoutParams
    }

    private fun stayLoggedInTapped() {
        dialogControl.setDismissedViaUserAction()
        setClickableViewsEnabled(enabled = false)

        getRealityCheckManager()?.onTapStayLoggedIn()
    }

    /**
     * Rebuilds the text from the manager's interval in seconds; with no manager the previous text
     * stays.
     */
    private fun updateRealityCheckMessage() {
        getRealityCheckManager()?.let { realityCheckManager ->
            val model = dialogModel as RealityCheckDialogModel
            model.updateRealityCheckMessage(realityCheckManager.getIntervalSec())
            binding.txtViewRealityCheckMessage.text = model.realityCheckMessageText
        }
    }

    /**
     * Runs on each ONE_SECOND_TIMER_FIRED event and on resume, so the logged-in duration ticks
     * while the dialog is visible.
     */
    private fun updateSessionMessage() {
        getRealityCheckManager()?.let { realityCheckManager ->
            val model = dialogModel as RealityCheckDialogModel
            model.updateSessionMessage(realityCheckManager.getLoggedInDurationSecs())
            binding.txtViewSessionMessage.text = model.sessionMessageText

            // Lets accessibility services activate clickable spans in the rebuilt session text.
            ViewCompat.enableAccessibleClickableSpanSupport(binding.txtViewSessionMessage)
        }
    }

    /**
     * The model recomputes its own win/loss values, and then the whole section, including the
     * margin, is applied again.
     */
    private fun updateWinLossView() {
        val model = dialogModel as RealityCheckDialogModel
        model.updateWinLoss()
        layoutWinLossView(model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so recreating the fragment after a configuration change does not
        // set up win/loss again.
        if (savedInstanceState == null) {
            AppDepComponent.componentDep.getRealityCheckProvider()?.setUpWinLoss()
        }
        // Back press and outside taps cannot close it; one of the buttons or an event has to.
        isCancelable = false
    }

    override fun onResume() {
        super.onResume()
        updateSessionMessage()
        updateRealityCheckMessage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(SESSION_TIME_KEY, binding.txtViewSessionMessage.text)
        outState.putCharSequence(REALITY_CHECK_TIMEOUT_KEY, binding.txtViewRealityCheckMessage.text)
        // The stay-logged-in button's state stands for all the clickable views, since
        // setClickableViewsEnabled toggles them together.
        outState.putBoolean(IS_CLICKABLE_VIEWS_ENABLED, binding.buttonStayLoggedIn.isEnabled)
    }

    override fun onStart() {
        // If the user is no longer authenticated when the dialog starts, it closes at once and the
        // dismissal is marked as user-driven.
        if (AppDepComponent.componentDep.getOrchestratorInterface().getAuthenticationProviderInterfaceLimited().isAuthenticated().not()) {
            dialogControl.setDismissedViaUserAction()
            dismiss()
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonAccountHistory.setOnClickListener { accountHistoryTapped() }
        binding.buttonStayLoggedIn.setOnClickListener { stayLoggedInTapped() }
        binding.buttonLogout.setOnClickListener { logoutTapped() }
        binding.buttonResponsibleGambling.setOnClickListener { responsibleGamblingTapped() }

        // Listeners first, then the model layout, then the saved state, which may overwrite the
        // texts and disable the buttons.
        layoutDialog()

        processSavedInstanceState(savedInstanceState)
    }

    override fun uiReadyToBeUpdated() {
        // Drains the whole queue. Every event, handled or not, is passed on to the base class.
        // DIALOG_PRIORITY_CHANGED dismisses without setting the user-action flag, unlike
        // REALITY_CHECK_DIALOG_CLOSE.
        while (hasUIEvents()) {
            val event = uiEvent
            when (event.getUIEventType()) {
                UIEventMessageType.REALITY_CHECK_WIN_LOSS_UPDATED -> updateWinLossView()
                UIEventMessageType.ONE_SECOND_TIMER_FIRED -> updateSessionMessage()
                UIEventMessageType.DIALOG_PRIORITY_CHANGED -> dismiss()
                UIEventMessageType.REALITY_CHECK_DIALOG_CLOSE -> {
                    dialogControl.setDismissedViaUserAction()
                    dismiss()
                }
                UIEventMessageType.REALITY_CHECK_DIALOG_RESET -> onRealityCheckDialogReset()

                else -> {}
            }
            super.uiReadyToBeUpdated(event)
        }
    }


}

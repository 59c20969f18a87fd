/*
 * Shows the non-cancelable inactivity dialog, whose stay-logged-in, log-out and change-time
 * buttons forward to the inactivity manager. onViewCreated wires the buttons and lays out text and
 * visibility from InactivityDialogModel. It then either restores the saved text and button state
 * or tells the manager the dialog was created. Event bus messages are queued with
 * addToUIEventQueue and drained in uiReadyToBeUpdated, which closes the dialog, resets the expiry
 * text or dismisses on a priority change. IA_CLOSE and a return from background flag the dismissal
 * as a user action; a priority change dismisses without the flag.
 */
package app.inactivity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewmodel.CreationExtras
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.ui.binding.InactivityDialogBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.inactivity_dialog.InactivityDialogModel
import com.calbeza.component.components.inactivity_dialog.InactivityUIEventMessage
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class InactivityDialogFragment : BaseDialogFragment<InactivityDialogBinding>() {

    /**
     * Replaces the default extras with an empty set, so view model factories using this fragment
     * receive none of its default extras.
     */
    override val defaultViewModelCreationExtras
        get() = CreationExtras.Empty

    /**
     * Looked up on every access and may be null; each call into it is then skipped.
     */
    private val inactivityManager : InactivityDialogContract?
        get() = AppDepComponent.componentDep.inactivityManager

    private fun changeInactivityTimeTapped(){
        inactivityManager?.onTapChangeInactivityTime()
    }

    private fun layoutDialog(){
        // The cast assumes the dialog was shown with an InactivityDialogModel; any other model
        // throws ClassCastException.
        val dialogModel = this.dialogModel as InactivityDialogModel

        binding.run {
            textViewMaximumInactivityTime.visibility = dialogModel.maximumInactivityTimeVisibility
            logOutLoadingWrapper.visibility = dialogModel.logOutLoadingWrapperVisibility
            buttonChangeInactivityTime.visibility = dialogModel.changeInactivityTimeVisibility
        }

        with(binding.problemGamblingSection.problemGamblingHelpline){
            // LinkMovementMethod makes the links in the helpline text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            applyText(
                supplementaryText = dialogModel.supplementaryText,
                supplementaryTextLink = dialogModel.supplementaryLink,
                color = dialogModel.supplementaryColor
            )
        }
        binding.problemGamblingSection.layoutSupplementary.visibility = dialogModel.layoutSupplementaryVisibility

        binding.textViewYouWillBeLoggedOutAt.text = dialogModel.youWillBeLoggedOutAtText
    }

    private fun logOutTapped() {
        // The flag is set before the manager is notified, as on the stay-logged-in path.
        dialogControl.setDismissedViaUserAction()
        inactivityManager?.onTapLogout()
    }

    private fun processSavedInstanceState(savedInstanceState: Bundle?) {

        when {

            // On recreation the saved expiry text and button state are restored instead of
            // notifying the manager again, so onInactivityDialogCreated fires only for a fresh
            // dialog.
            savedInstanceState != null -> {
                binding.textViewYouWillBeLoggedOutAt.text =
                    savedInstanceState.getCharSequence("YOU_WILL_BE_LOGGED_OUT_AT")
                // Falls back to enabled when the key is missing.
                setClickableViewsEnabled(savedInstanceState.getBoolean("IS_CLICKABLE_VIEWS_ENABLED", true))
            }

            else -> {
                inactivityManager?.onInactivityDialogCreated()
            }

        }

    }

    /**
     * Re-enables the buttons and rebuilds the logged-out-at text from the new expiry string.
     */
    private fun resetViewState(endTimeFormatString: String) {
        setClickableViewsEnabled(true)
        val dialogModel = this.dialogModel as InactivityDialogModel
        dialogModel.updateExpiryTimeText(endTimeFormatString)
        binding.textViewYouWillBeLoggedOutAt.text = dialogModel.youWillBeLoggedOutAtText
    }

    /**
     * Enabling calls reset() on the two buttons rather than setting isEnabled; disabling sets
     * isEnabled to false directly. The change-time button follows the flag either way.
     */
    private fun setClickableViewsEnabled(isEnabled: Boolean){
        when {
            isEnabled -> {
                binding.buttonLogout.reset()
                binding.buttonRemainLoggedIn.reset()
            }
            else -> {
                binding.buttonLogout.isEnabled = false
                binding.buttonRemainLoggedIn.isEnabled = false
            }
        }

        binding.buttonChangeInactivityTime.isEnabled = isEnabled
    }

    private fun stayLoggedInTapped() {
        dialogControl.setDismissedViaUserAction()
        // The buttons stay disabled until an IA_RESET event re-enables them through
        // resetViewState.
        setClickableViewsEnabled(false)
        inactivityManager?.onTapStayLoggedIn()
    }

    override fun injectLayout(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ) = InactivityDialogBinding.inflate(layoutInflater, parent, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops the back button and outside taps from dismissing the dialog.
        isCancelable = false
    }

    @EventSubscriber
    fun onEventMessage(msg: InactivityUIEventMessage<*>) {
        addToUIEventQueue(msg)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.run {
            putCharSequence("YOU_WILL_BE_LOGGED_OUT_AT", binding.textViewYouWillBeLoggedOutAt.text)
            // The remain-logged-in button's enabled flag stands for both buttons, because
            // setClickableViewsEnabled toggles them together.
            putBoolean("IS_CLICKABLE_VIEWS_ENABLED", binding.buttonRemainLoggedIn.isEnabled)
        }
    }

    override fun onStart() {
        when {
            // A return from background closes the dialog, flagged as a user action, before
            // super.onStart runs.
            hasComeFromBackground -> {
                dialogControl.setDismissedViaUserAction()
                dismiss()
            }
        }

        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            buttonRemainLoggedIn.setOnClickListener { stayLoggedInTapped() }
            buttonLogout.setOnClickListener { logOutTapped() }
            buttonChangeInactivityTime.setOnClickListener { changeInactivityTimeTapped() }
        }

        layoutDialog()

        processSavedInstanceState(savedInstanceState)
    }

    override fun uiReadyToBeUpdated() {
        // Drains every queued event in order; after local handling each one is also passed to the
        // base class.
        while (hasUIEvents()) {
            val event = uiEvent
            when (event.getUIEventType()) {
                UIEventMessageType.IA_CLOSE -> {
                    dialogControl.setDismissedViaUserAction()
                    dismiss()
                }
                // The event is cast to InactivityUIEventMessage to read its expiryTime.
                UIEventMessageType.IA_RESET -> resetViewState((event as InactivityUIEventMessage<*>).expiryTime)
                UIEventMessageType.DIALOG_PRIORITY_CHANGED -> dismiss()
                else -> {}
            }
            super.uiReadyToBeUpdated(event)
        }
    }

    @EventSubscriber
    fun onEventMessage(msg: DialogUIEventMessage<*>){
        addToUIEventQueue(msg)
    }
}

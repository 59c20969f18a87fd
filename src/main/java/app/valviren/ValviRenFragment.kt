package app.valviren

import android.os.Bundle
import app.ui.binding.CloseDialogBinding
import com.calbeza.component.components.members_menu.TypedEventMessage
import com.calbeza.component.fragments.BaseDialogFragment2
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.CloseDialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import app.messages.TypeOnlyMessage
import androidx.lifecycle.viewmodel.CreationExtras

class ValviRenFragment : BaseDialogFragment2<CloseDialogBinding>() {

    /**
     * This dialog supplies no creation extras to view-model factories.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object {
        /**
         * Built in the companion, so the callback holds no reference to a fragment instance.
         */
        private fun createModel(): DialogModel {
            // Creates a CloseDialogModel for big prize
            return CloseDialogModel()
                // Associates the big prize model with the dialog
                .withModel(ValviRenModel())
                // Sets the callback to handle dialog actions
                .withCallback(object : DialogCallback {
                    // Handles the negative button click to trigger withdrawal
                    override fun onConfirmedNegative(bundle: Bundle?) {
                        // Negative means withdraw and positive means close, matching the button
                        // labels set in ValviRenModel.
                        onWithdrawalClick()
                    }

                    // Handles the positive button click to close the popup
                    override fun onConfirmedPositive(bundle: Bundle?) {
                        // This is the resume for the pause sent by ValviRenProvider when the
                        // dialog appears. The withdraw path sends no resume.
                        onClosePopUpClick()
                    }
                })
        }

        // Sends a message to resume the gameplay web view fragment when the popup is closed
        internal fun onClosePopUpClick() {
            TypeOnlyMessage(UIEventMessageType.RESUME_GAME_PLAY_WEBVIEW_FRAGMENT)
        }

        // Sends a message to show the withdrawal interface when the withdrawal button is clicked
        internal fun onWithdrawalClick() {
            TypedEventMessage(UIEventMessageType.MEMBERS_SHOW_WITHDRAWAL)
        }

        // Displays the big prize dialog using the created model
        fun show() {
            // Creates and displays the dialog with the big prize model
            DialogUIEventMessage(
                UIEventMessageType.SHOW_BIG_PRIZE_DIALOG,
                createModel()
            )
        }
    }
}

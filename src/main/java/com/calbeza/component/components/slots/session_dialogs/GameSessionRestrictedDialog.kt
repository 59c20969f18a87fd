/*
 * Dialog that shows a play-again timestamp and restricted-time text, with one OK button. The show
 * helper packs both strings into the model's dialog data through DialogDataModel. onViewCreated
 * unpacks them with a second DialogDataModel over that Bundle. OK confirms, and RestrictedCallback
 * builds the GAME_SESSION_DIALOG_ACTION_RESTRICTED_ACKNOWLEDGED session message.
 */
package com.calbeza.component.components.slots.session_dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SlotsSpainSessionRestrictDialogBinding
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class GameSessionRestrictedDialog : BaseSessionDialog<SlotsSpainSessionRestrictDialogBinding>() {

    companion object {
        private val TAG = this::class.java.canonicalName ?: ""

        private fun createModel(dialogCallback: ConfirmCallback, playAgainTimeStamp: String, restrictedTimeContent: String): DialogModel = DialogModelProvider.create(TAG)
            .withCallback(dialogCallback).withDialogData(DialogDataModel(playAgainTimeStamp, restrictedTimeContent).createDialogDataModel())

        fun showGameSessionRestrictedDialog(playAgainTimeStamp: String, restrictedTimeContent: String) {
            DialogUIEventMessage(UIEventMessageType.GAME_SESSION_RESTRICT_DIALOG_SHOW, createModel(RestrictedCallback(), playAgainTimeStamp, restrictedTimeContent))
        }

        class RestrictedCallback : ConfirmCallback {
            override fun onConfirmed(bundle: Bundle?) {
                SessionUIEventMessage<Any>(UIEventMessageType.GAME_SESSION_DIALOG_ACTION_RESTRICTED_ACKNOWLEDGED)
            }
        }
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SlotsSpainSessionRestrictDialogBinding = SlotsSpainSessionRestrictDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing model or data Bundle gives empty strings, so both text views end up blank
        // instead of throwing.
        val dialogDataModel = DialogDataModel(dialogModel?.dialogData)
        binding.timeStamp.text = dialogDataModel.getPlayAgainTimeStampFromModel()
        binding.playSlotContent.text = dialogDataModel.getRestrictedTimeContentFromModel()
        binding.playAgainOkBtn.setOnClickListener {
            click()
        }

    }

}

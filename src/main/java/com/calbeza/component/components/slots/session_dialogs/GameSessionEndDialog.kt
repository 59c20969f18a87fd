/*
 * Session end dialog with a continue-playing button and an end-session button. The companion
 * builds a DialogModel that holds EndSessionCallback and wraps it in a
 * GAME_SESSION_END_DIALOG_SHOW message. In onViewCreated the two buttons are wired to the base
 * fragment's clickPositive and clickNegative.
 */
package com.calbeza.component.components.slots.session_dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SessionEndDialogBinding
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class GameSessionEndDialog : BaseSessionDialog<SessionEndDialogBinding>() {

    companion object {
        /**
         * Inside the companion, this is the companion object, so TAG is the companion class's
         * canonical name, or empty if it has none. TAG is the key passed to
         * DialogModelProvider.create.
         */
        private val TAG = this::class.java.canonicalName ?: ""

        private fun createModel(dialogCallback: DialogCallback): DialogModel = DialogModelProvider.create(TAG)
            .withCallback(dialogCallback)
        fun showGameSessionEndDialog() {
            DialogUIEventMessage(UIEventMessageType.GAME_SESSION_END_DIALOG_SHOW, createModel(EndSessionCallback()))
        }

        class EndSessionCallback : DialogCallback {
            override fun onConfirmedNegative(bundle: Bundle?) {
                // Ending the session is expressed only by building a
                // GAME_SESSION_DIALOG_ACTION_END message; the bundle is ignored.
                SessionUIEventMessage<Any>(UIEventMessageType.GAME_SESSION_DIALOG_ACTION_END)
            }

            // Continuing to play needs no further action
            override fun onConfirmedPositive(bundle: Bundle?) {}
        }
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SessionEndDialogBinding = SessionEndDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            continuePlayingButton.setOnClickListener { clickPositive() }
            endSessionButton.setOnClickListener {clickNegative()}
        }
    }
}

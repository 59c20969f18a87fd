/*
 * Session over dialog that shows the finished session's stakes, wins and balance, with a single OK
 * button. Its show helper builds a GAME_SESSION_OVER_DIALOG_SHOW message around a model holding
 * SessionOverCallback. That callback's onConfirmed builds the GAME_SESSION_DIALOG_ACTION_OVER
 * message. The values are filled once in onViewCreated, after the binding exists.
 */
package com.calbeza.component.components.slots.session_dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SlotsSpainSessionOverBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.interfaces.ConfirmCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class GameSessionOverDialog : BaseSessionDialog<SlotsSpainSessionOverBinding>() {

    init {
        // This runs after the base init and replaces its true, so this summary stays up on auth
        // expiry or logout.
        isDismissOnAuthExpiryOrLogout = false
    }

    companion object {
        private val TAG = this::class.java.canonicalName ?: ""

        private fun createModel(dialogCallback: ConfirmCallback): DialogModel = DialogModelProvider.create(TAG)
            .withCallback(dialogCallback)

        fun showGameSessionOverDialog() {
            DialogUIEventMessage(UIEventMessageType.GAME_SESSION_OVER_DIALOG_SHOW, createModel(
                SessionOverCallback()
            ))
        }

        class SessionOverCallback : ConfirmCallback {
            override fun onConfirmed(bundle: Bundle?) {
                SessionUIEventMessage<Any>(UIEventMessageType.GAME_SESSION_DIALOG_ACTION_OVER)
            }
        }
    }

    private fun setSessionOverValues() {
        // If no active session provider is set, the three value views keep whatever text the
        // layout gives them.
        AppDepComponent.componentDep.slotsActiveSessionProvider?.let {
            binding.apply {
                totalStakesValue.text = it.totalStakes
                totalWinsValue.text = it.totalWins
                sessionBalanceValue.text = it.sessionBalance
            }
        }
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SlotsSpainSessionOverBinding = SlotsSpainSessionOverBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSessionOverValues()
        // There is one confirm button, so it uses click() rather than the positive/negative pair.
        binding.okBtn.setOnClickListener { click() }
    }
}

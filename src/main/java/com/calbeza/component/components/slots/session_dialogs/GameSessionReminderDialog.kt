/*
 * Session reminder dialog that lets the player close it or start a new session, and shows
 * responsible gambling text. Closing, starting a new session and the back key go through
 * clickNegative or clickPositive. ReminderCallback maps these to the REMINDER_CANCEL and
 * REMINDER_NEWSESSION session messages. Listeners and text are set in onViewCreated, after the
 * base has created the binding.
 */
package com.calbeza.component.components.slots.session_dialogs

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SlotsSpainSessionReminderBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.interfaces.DialogModel
import com.calbeza.component.providers.DialogModelProvider
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.SessionUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

class GameSessionReminderDialog : BaseSessionDialog<SlotsSpainSessionReminderBinding>() {

    companion object {
        private val TAG = this::class.java.canonicalName ?: ""

        private fun createModel(dialogCallback: DialogCallback): DialogModel = DialogModelProvider.create(TAG)
            .withCallback(dialogCallback)

        fun showGameSessionReminder() {
            DialogUIEventMessage(UIEventMessageType.GAME_SESSION_REMINDER_DIALOG_SHOW, createModel(ReminderCallback()))
        }

        class ReminderCallback : DialogCallback {
            override fun onConfirmedNegative(bundle: Bundle?) {
                SessionUIEventMessage<Any>(UIEventMessageType.GAME_SESSION_DIALOG_ACTION_REMINDER_CANCEL)
            }

            override fun onConfirmedPositive(bundle: Bundle?) {
                SessionUIEventMessage<Any>(UIEventMessageType.GAME_SESSION_DIALOG_ACTION_REMINDER_NEWSESSION)
            }
        }
    }

    private fun displayResponsibleGamblingContent() = with(binding) {
        // Makes links inside the displayed text respond to taps.
        gamblingContentTwo.movementMethod = LinkMovementMethod.getInstance()
        // Uses the active session provider's content. If the provider is null or returns null, it
        // falls back to the gambling_content_two string resource.
        gamblingContentTwo.text = AppDepComponent.componentDep.slotsActiveSessionProvider?.displayResponsibleGamblingContent()
            ?: resources.getString(StringResourceIds.gambling_content_two)
    }

    private fun setClickListeners() {
        binding.apply {
            // These views are nullable in the binding, so a layout without them simply gets no
            // listener.
            setupCloseBtn?.setOnClickListener { clickNegative() }
            startNewSessionBtn?.setOnClickListener { clickPositive() }
        }
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SlotsSpainSessionReminderBinding = SlotsSpainSessionReminderBinding.inflate(inflater, container, false)

    override fun onBackKeyPressed(): Boolean {
        // Back counts as closing: the negative action fires before the base decides whether the
        // key is consumed.
        clickNegative()
        return super.onBackKeyPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        displayResponsibleGamblingContent()
    }
}

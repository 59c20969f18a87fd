/*
 * Base for the session dialogs. EventBus hands each DialogUIEventMessage to onEventMessage, which
 * only queues it. When the base fragment reports the UI ready, uiReadyToBeUpdated dismisses the
 * dialog on a priority change and passes every other event type to the base handling.
 */
package com.calbeza.component.components.slots.session_dialogs

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.calbeza.component.fragments.BaseDialogFragment
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe

abstract class BaseSessionDialog<V : ViewBinding> : BaseDialogFragment<V>() {
    /**
     * Supplies empty creation extras instead of the fragment's default ones.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    init {
        // This is the default for every session dialog; a subclass init runs after this one, so a
        // subclass can set it back to false.
        isDismissOnAuthExpiryOrLogout = true
    }

    @Subscribe
    fun onEventMessage(event: DialogUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        when(uiEventMessage.uiEventType) {
            UIEventMessageType.DIALOG_PRIORITY_CHANGED -> {
                dismiss()
            }
            else -> super.uiReadyToBeUpdated(uiEventMessage)
        }
    }
}

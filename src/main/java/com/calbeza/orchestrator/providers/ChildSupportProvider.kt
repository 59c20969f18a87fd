package com.calbeza.orchestrator.providers

import android.os.Bundle
import com.calbeza.component.interfaces.DialogCallback
import com.calbeza.component.providers.DialogModel
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithData
import com.calbeza.orchestrator.AppDep
import com.calbeza.orchestrator.StringResourceIds
import com.calbeza.orchestrator.feeds.BooleanResult
import com.calbeza.orchestrator.feeds.ChildSupportAcceptFeed
import com.calbeza.orchestrator.feeds.ChildSupportCheckFeed
import org.greenrobot.eventbus.Subscribe as EventSubscriber

/**
 * Child support notice (ChildSupport feature): when a game starts, asks the backend whether the
 * player must see the notice; if so shows it, and an accepted notice is reported back.
 */
class ChildSupportProvider : BaseEventProvider() {

    init {
        register()
    }

    @EventSubscriber
    fun onEventMessage(event: UIEventMessageWithData<*>) {
        addToUIEventQueue(event)
    }

    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.CHILDSUPPORT_START -> ChildSupportCheckFeed.sendRequestMessage()
                UIEventMessageType.CHILDSUPPORT_CHECKED ->
                    if ((uiEvent.dataObject as? BooleanResult)?.result == true) presentNotice()
                else -> {}
            }
            super.handleIncomingEvents(uiEvent)
        }
    }

    private fun presentNotice() {
        val resources = AppDep.dep.resources
        DialogUIEventMessage(
            UIEventMessageType.CHILDSUPPORT_DIALOG,
            DialogModel.create(TAG)
                .withTitle(resources.getString(StringResourceIds.childsupport_dialog_title))
                .withMessage(resources.getString(StringResourceIds.childsupport_dialog_text))
                .withButtonPositive(resources.getString(android.R.string.ok))
                .withCallback(object : DialogCallback {
                    override fun onConfirmedPositive(bundle: Bundle?) {
                        ChildSupportAcceptFeed.sendRequestMessage()
                    }

                    override fun onConfirmedNegative(bundle: Bundle?) {}
                })
        )
    }

    override fun isShutdownRequired(): Boolean = true

    companion object {
        private const val TAG = "ChildSupportDialog"
    }
}

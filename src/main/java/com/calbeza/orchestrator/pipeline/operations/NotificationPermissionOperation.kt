/*
 * Requests notification permission during startup when the push provider offers the feature, and
 * otherwise completes immediately. execute registers on the event bus first, so a
 * GOT_NOTIFICATIONS_PERMISSION_RESULT event can complete the step. finish unregisters it.
 */
package com.calbeza.orchestrator.pipeline.operations

import com.calbeza.component.interfaces.Registrable
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.orchestrator.AppDep
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.uievent.UiEventMessage

class NotificationPermissionOperation : StartupOperation(), Registrable {

    @EventSubscriber
    fun onEventMessage(event : UiEventMessage<*>) {
        when (event.uiEventType) {
            UIEventMessageType.GOT_NOTIFICATIONS_PERMISSION_RESULT -> onComplete()
            else -> {}
        }
    }

    override fun execute() {
        // Registration comes before the request, so a result posted straight away is still
        // received.
        register()
        val pushNotificationsProvider = AppDep.dep.pushNotificationsProvider
        if (pushNotificationsProvider != null && pushNotificationsProvider.isPushNotificationsFeatureAvailable) {
            AppDep.dep.pushNotificationsProvider?.requestNotificationsPermission()
        } else
            onComplete()
    }

    override fun finish() {
        unregister()
        super.finish()
    }

    override fun register() {
        AppDep.dep.eventBus.register(this)
    }

    override fun unregister() {
        // Unregister from event bus
        AppDep.dep.eventBus.unregister(this)
    }
}

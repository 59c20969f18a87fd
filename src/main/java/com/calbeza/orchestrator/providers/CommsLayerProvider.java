/*
 * Tracks whether the communications service is started or stopped and uses that state to gate
 * calls to the app's comms layer. Status changes come from the event bus through onEventMessage,
 * which passes them straight to the per-event handler instead of queueing them. Each change is
 * stored and then announced with a status-updated message. Start and initialisation requests go
 * through only while the app is in the foreground, and stop requests only while the recorded
 * status is started.
 */
package com.calbeza.orchestrator.providers;

import android.os.Bundle;

import com.calbeza.component.interfaces.CommsLayerInterface;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.component.uiEvents.UIEventMessageWithValue;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.uiEvents.PlainUiEventMessage;

import org.greenrobot.eventbus.Subscribe;

public final class CommsLayerProvider extends BaseEventProvider implements CommsLayerInterface {

    /**
     * Starts as stopped, so the first foreground start request reaches the comms layer.
     */
    private STATUS status = STATUS.STOPPED;

    public CommsLayerProvider() {
        register();
    }

    /**
     * Every status change fires the status-updated message, even one that repeats the current
     * value.
     */
    private void updateStatus(STATUS status) {
        this.status = status;
        UIEventMessageWithValue.Companion.invoke(UIEventMessageType.COMMS_STATUS_UPDATED);
    }

    @Override
    public STATUS getStatus() {
        return this.status;
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    @Override
    public void handleIncomingEvents(UiEvent uiEvent) {
        // An event whose unique id is already in the handled set is not applied again. The
        // superclass handler still runs for every event.
        if (!getHandledEventIds().contains(uiEvent.getUniqueEventId())) {
            switch (uiEvent.getUIEventType()) {
                case COMMS_SERVICE_STARTED:
                    updateStatus(STATUS.STARTED);
                    break;
                case COMMS_SERVICE_STOPPED:
                    updateStatus(STATUS.STOPPED);
                    break;
            }
        }

        super.handleIncomingEvents(uiEvent);
    }

    @Override
    public void handleIncomingEvents() {
        // nothing to do; events arrive through handleIncomingEvents(UiEvent)
    }

    @Subscribe
    public void onEventMessage(PlainUiEventMessage uiEventMessage) {
        this.handleIncomingEvents(uiEventMessage);
    }

    @Override
    public void sendRequestMessage(int messageId, Bundle bundle, long deliveryId) {
        AppDep.getDep().getCommsLayer().sendRequestMessage(messageId, bundle, deliveryId);
    }

    @Override
    public void startCommsService() {
        // A start request while the status is already STARTED is dropped, so the service is not
        // started twice.
        if (AppDep.getDep().getUtility().isAppInForeground() && this.status == STATUS.STOPPED) {
            AppDep.getDep().getCommsLayer().startCommsService();
        }
    }

    @Override
    public void startInitialisationSequence() {
        if (AppDep.getDep().getUtility().isAppInForeground()) {
            // Initialisation needs a running service, so the service is started first when the
            // status is STOPPED. The sequence call itself goes ahead whatever the status.
            if (this.status == STATUS.STOPPED) {
                AppDep.getDep().getCommsLayer().startCommsService();
            }
            AppDep.getDep().getCommsLayer().startInitialisationSequence();
        }
    }

    @Override
    public void startReInitialisationSequence() {
        if (AppDep.getDep().getUtility().isAppInForeground()) {
            if (this.status == STATUS.STOPPED) {
                AppDep.getDep().getCommsLayer().startCommsService();
            }
            AppDep.getDep().getCommsLayer().startReInitialisationSequence();
        }
    }

    @Override
    public void stopCommsService() {
        // Only a started service is stopped; a call while stopped does nothing.
        if (this.status == STATUS.STARTED) {
            AppDep.getDep().getCommsLayer().stopCommsService();
        }
    }
}

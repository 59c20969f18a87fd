/*
 * Turns comms-layer requests into service messages sent through ServiceMessageType, and reads the
 * comms service's status from the provider held by AppDep. The startup, initialisation, restart
 * and shutdown calls each send one fixed message type with no bundle, while the int-based overload
 * first maps the raw number to a message type and forwards the bundle and delay.
 */
package com.calbeza.orchestrator;

import android.os.Bundle;

import com.calbeza.component.interfaces.CommsLayerInterface;
import com.calbeza.orchestrator.services.ServiceMessageType;

public final class CommsLayerAdapter implements CommsLayerInterface {
    @Override // com.calbeza.component.interfaces.CommsLayerInterface
    public final void sendRequestMessage(int messageType, Bundle bundle, long delayMillis) {
        // Interface callers pass a plain int; getInstance maps it to a ServiceMessageType before
        // send.
        ServiceMessageType.send(ServiceMessageType.getInstance(messageType), bundle, delayMillis);
    }

    public final void sendRequestMessage(ServiceMessageType type) {
        ServiceMessageType.send(type);
    }

    public final void sendRequestMessage(ServiceMessageType type, Bundle bundle) {
        ServiceMessageType.send(type, bundle);
    }

    @Override // com.calbeza.component.interfaces.CommsLayerInterface
    public final CommsLayerInterface.STATUS getStatus() {
        // No status is kept here; each call asks the comms service provider afresh.
        return AppDep.getDep().getCommsServiceProvider().getStatus();
    }

    @Override // com.calbeza.component.interfaces.CommsLayerInterface
    public final void startCommsService() {
        sendRequestMessage(ServiceMessageType.SERVICE_STARTUP_REQ);
    }

    @Override // com.calbeza.component.interfaces.CommsLayerInterface
    public final void startInitialisationSequence() {
        sendRequestMessage(ServiceMessageType.SERVICE_EVENT_START_APPLICATION_INITIALISATION_SEQUENCE);
    }

    @Override // com.calbeza.component.interfaces.CommsLayerInterface
    public final void startReInitialisationSequence() {
        sendRequestMessage(ServiceMessageType.SERVICE_EVENT_START_APPLICATION_RESTART_SEQUENCE);
    }

    @Override // com.calbeza.component.interfaces.CommsLayerInterface
    public final void stopCommsService() {
        sendRequestMessage(ServiceMessageType.SERVICE_SHUTDOWN);
    }
}

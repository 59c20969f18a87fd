/*
 * Sends the service message that starts cyclic refreshes, then completes without waiting for the
 * service to act on it.
 */
package com.calbeza.orchestrator.pipeline.operations;

import com.calbeza.orchestrator.services.ServiceMessageType;

public final class ServiceCyclicEventsOperation extends StartupOperation {

    @Override
    public void execute() {

        startServiceCyclicEvents();
        onComplete();
    }

    public void startServiceCyclicEvents() {

        ServiceMessageType.send(ServiceMessageType.SERVICE_CYCLIC_REFRESH_START);
    }
}

/*
 * Lifecycle manager for event data that receives DataUIEventMessage<Object> messages. Through
 * sendUpdateIfRequired it takes a message of any payload type with its message type and an active
 * flag, and it redeclares four lifecycle methods of the parent.
 */
package com.calbeza.orchestrator.interfaces;

import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage;

import org.jetbrains.annotations.NotNull;

public interface EventAppDep extends com.calbeza.component.interfaces.LifecycleManager {

    void onEventMessage(@NotNull DataUIEventMessage<Object> eventMessage);

    <T> void sendUpdateIfRequired(DataUIEventMessage<T> msg, @NotNull UIEventMessageType msgType, boolean active);

    @Override
    void shutdown();

    @Override
    void shutdownProcess();

    @Override
    boolean isShutdownRequired();

    @Override
    void reInitialise();
}

package tech.solnovia.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import event.SdkEvent;

/**
 * Dependencies shared by SDK components: the API, the environment, a clock and the event sink.
 */
public interface SdkContext {
    @NotNull
    XpointApiImpl getApi();
    @NotNull
    AndroidEnvironment getEnvironment();
    @NotNull
    Function0<Long> getTimeSource();
    @NotNull
    Function2<SdkEvent, Continuation<? super Unit>, Object> getEventHandler();
}

/*
 * Coroutine exception handler, registered under CoroutineExceptionHandler.Key, that logs uncaught
 * coroutine failures through the MetricsDispatcher companion's logger and does not rethrow them.
 */
package tech.solnovia.sdk;

import co.touchlab.kermit.Severity;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

import logging.LogSink;

public final class SdkExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public SdkExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable exception) {
        LogSink logger = MetricsDispatcher.Companion.getLogger();
        Severity minSeverity = logger.getConfig().getMinSeverity();
        Severity error = Severity.Error;
        // Only log when the configured minimum severity admits errors
        if (minSeverity.compareTo(error) <= 0) {
            logger.log(error, logger.getTag(), "Unhandled exception", exception);
        }
    }
}

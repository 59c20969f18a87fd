package tech.solnovia.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tech.solnovia.SchedulerUtils
import logging.SdkCompanionBase

internal class ActionExecutorImpl(private val currentTimeMillis: () -> Long) {
    companion object : SdkCompanionBase()

    private val scope = CoroutineScope(SchedulerUtils.createScheduler("Background") + SupervisorJob())

    fun launch(session: Session) {
        logSink.d { "Started job for session #${session.sessionId}" }
        scope.launch {
            // Any exception ends this session's loop and is only logged.
            runCatching {
                while (session.checkTimeouts()) {
                    logSink.d { "Running actions of session #${session.sessionId}" }
                    val timeout = session.actions.execute(currentTimeMillis())
                    // A null timeout from the actions falls back to the session's poll interval.
                    val time = timeout ?: session.getPollInterval().inWholeMilliseconds
                    // Checked again so an expired session ends without a last wait; a non-positive
                    // time runs again at once.
                    if (session.checkTimeouts() && time > 0L) {
                        logSink.d { "Waiting in job #${session.sessionId} for ${time / 1000} secs" }
                        delay(time)
                    }
                }
            }.onFailure { logSink.d { "Runner failed" + " for session #${session.sessionId}" } }

            logSink.d { "Finished job for session #${session.sessionId}" }
        }
    }
}

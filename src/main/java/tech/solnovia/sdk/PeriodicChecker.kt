/*
 * Starts or resumes checks for one session key and reports results through a callback. start
 * guards checkSession, so a synchronous failure still ends in a denied result. checkSession
 * reattaches the session and picks one of three paths. An already active session only gets the new
 * callback. A session with a timeout resumes with that timeout as its first delay. A fresh session
 * is reset and its client key is checked in the background before the scheduler and executor take
 * over.
 */
package tech.solnovia.sdk

import co.touchlab.kermit.Severity

internal class PeriodicChecker(
    private val sdk: CommonSdk,
    public val sessionData: SessionKey,
    public val sessionObject: PeriodicCheckerFactoryImpl,
) {

    public fun start(resolvedCallback: (CheckResult) -> Unit) {
        try {
            checkSession(resolvedCallback)
        } catch (e: Exception) {
            CommonSdk.log.error(
                "Session start failed for ${
                    sessionObject.currentSession().key
                } just after request", e
            )
            Session.LOCATION_DENIED_RESULT.let(resolvedCallback)
        }
    }

    private fun checkSession(resolvedCallback: (CheckResult) -> Unit) {
        val log = CommonSdk.log
        val logLevel = Severity.Debug

        // Captured before reattaching, so startTime reflects the moment of the request.
        val start = sdk.services.currentTimeMillis.invoke()
        val userSession = sdk.sessionManager.reattachSession(sessionData)
        val session = userSession.first

        fun justStart(session: Session, resolvedCallback: (CheckResult) -> Unit) {
            sdk.checkIfInitiated()
            session.listener.compareAndExchange(null, sdk.listener)
            session.storeResult(SessionStates.idleState)
            session.resultCallback.value = resolvedCallback
            session.startTime.value = start

            sdk.runAsync {
                var stateChanged = false
                try {
                    if (sdk.pinger.isClientKeyCorrect(
                            session.key.clientKey,
                            session.key.environmentType
                        )
                    ) {
                        if ((sdk.actionScheduler.startWagering(session))) {
                            stateChanged = true
                            sdk.actionExecutor.launch(session)
                        }
                    } else {
                        log.error("Session start failed for ${sessionObject.currentSession().key} - ping failed")
                    }
                } catch (e: Exception) {
                    log.error("Session start failed for ${sessionObject.currentSession().key}", e)
                    // Reset because launch can throw after stateChanged was set, and the session
                    // must then fall through to the denial check below.
                    stateChanged = false
                }
                if (!stateChanged) {
                    val currentSession =
                        sdk.sessionManager.getOrCreateSession(session.key, null)
                    // A session that is ready and passes checkTimeouts is left running; any other
                    // failed start is marked denied and stopped.
                    if (currentSession.ready.value && Session.checkTimeouts(currentSession)) {
                        //do nothing
                    } else {
                        session.storeResult(Session.LOCATION_DENIED_RESULT)
                        session.stop()
                    }
                }
            }
        }

        fun continueWagering(session: Session, resolvedCallback: (CheckResult) -> Unit) {
            session.resultCallback.value = resolvedCallback
            session.listener.compareAndExchange(null, sdk.listener)

            // Called only when timeout is set; fractions are dropped, so 90.7 seconds gives a
            // first delay of 90.
            val initialDelay = session.timeout!!.inWholeSeconds

            val alive = sdk.actionScheduler.startWageringWithInterval(
                session,
                initialDelay.toInt()
            )
            if (alive) {
                sdk.actionExecutor.launch(session)
                // Pushes the current evaluated result at once instead of waiting for the next
                // check.
                session.notifyCheckResultChange(Session.evaluateResult(session))
            }
        }
        if (userSession.second) {
            // The severity check skips building the message when Debug output is filtered out.
            if(log.minSeverity <= logLevel) log.log(logLevel, "-->> wageringStart ignored for active session")
            session.resultCallback.value = resolvedCallback
        } else {
            if(session.timeout != null) {
                log.log(logLevel) { "-->> wageringStart continuation ${session.key}" }
                continueWagering(session, resolvedCallback)
            } else {
                log.log(logLevel) { "-->> wageringStart ${session.key}" }
                justStart(session, resolvedCallback)
            }
        }
    }
}

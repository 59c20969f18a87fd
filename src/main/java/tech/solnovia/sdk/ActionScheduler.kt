/*
 * Drives a session's periodic work by appending timed actions to session.actions, each stamped
 * with a due time from the injected clock. The start methods seed chains of checks, pings, info
 * sends, coordinate collection and metrics. Most of these actions re-add themselves when they run,
 * so each chain continues until the session stops or a condition ends it. intervalCheck decides
 * whether the check chain goes on.
 */
package tech.solnovia.sdk

import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import logging.SdkCompanionBase
import tech.solnovia.dto.CheckRequestType

internal class ActionScheduler(
    private val environment: LocationProviderBase,
    private val sender: Sender,
    private val checker: Checker,
    private val pinger: Pinger,
    private val sentMetricsTo: suspend (Session) -> Unit,
    private val verifyDataSync: suspend (Session, Boolean) -> Unit,
    private val currentTimeMillis: () -> Long
) {
    companion object SchedulerLog : SdkCompanionBase() {
        /**
         * minInterval is both subtracted from INTERVAL check delays and used as their floor;
         * sendInfoDelay spaces recurring sendInfo runs.
         */
        private val minInterval = 2.seconds
        private val sendInfoDelay = 1.minutes
    }

    private suspend fun intervalCheck(session: Session, type: CheckRequestType) {
        // The third argument is true only for a WAGERING_START check.
        val checkResult = checker.check(session, type, type == CheckRequestType.WAGERING_START, verifyDataSync)
        // The clock is read after the check returns, and that reading is also the base for
        // resultTime.
        val time = currentTimeMillis().also { TimeOffsetStore.offsetMillis.value = it }
        if (checkResult != null) {
            if (checkResult.status == CheckResponseStatus.ALLOWED) {
                // Arms a timeout at the last result's nextCheckInterval plus 61 seconds; an
                // interval of 30 makes it due 91 seconds later.
                addAction("checkResultTimeout", session.lastResult.getValue().first.nextCheckInterval.seconds + 60.seconds + 1.seconds, session) { s ->
                    // reads the session's current result once the check result has timed out
                    s.currentResult
                }
                var delta = checkResult.nextCheckInterval
                val nextCheckType = checkResult.nextCheckType
                if (nextCheckType == CheckRequestType.INTERVAL) {
                    val intMinInterval = minInterval.inWholeSeconds.toInt()
                    // INTERVAL checks run two seconds early but never sooner than two seconds: 30
                    // becomes 28, while 3 becomes max(2, 1) = 2.
                    delta = max(intMinInterval, delta - intMinInterval)
                }
                // For example, a reading of T with delta 28 stores T + 28000 ms.
                session.resultTime.setValue(time + delta.seconds.inWholeMilliseconds)
                addCheckAction(session, nextCheckType, delta)
                if (type.requiresImmediateCheck()) {
                    addAction("sendPing", session.getPollInterval(), session, ::sendPing)
                    addCollectInfoAction(session, session.getPollInterval())
                    addAction("sendInfo", sendInfoDelay, session, ::sendInfo)
                }
            } else {
                // Any status other than ALLOWED stops the session, and no further check is added.
                session.resultTime.setValue(null)
                session.stop()
            }
        } else {
            // A null result leaves the session running but schedules no next check, so the check
            // chain ends.
            session.resultTime.setValue(null)
        }
    }


    private suspend fun sendInfo(session: Session) {
        // Coordinates and stale environment data are refreshed before the send; apps are queued
        // only while the session has quota.
        environment.updateCoordinates(false, session.getPollInterval(), session.metrics)
        environment.refreshIfStale(session.getPollInterval(), false, session.hasQuota(), session.metrics)
        if (session.hasQuota()) {
            addAction("appSend", 10.seconds, session, ::sendApps)
        }
        sender.send(session, sender.senders, true)
        addAction("sendInfo", sendInfoDelay, session, ::sendInfo)
    }

    private suspend fun sendApps(session: Session) {
        sender.sendApps(session)
    }

    private suspend fun sendMetrics(session: Session) {
        sentMetricsTo(session)
        addAction("sendMetrics", session.getPollInterval(), session, ::sendMetrics)
    }

    private suspend fun sendPing(session: Session) {
        val pingStartNano = System.nanoTime()
        val reportedIPChange = pinger.doPing(session, session.key.clientKey, session.key.environmentType)
        val status = session.currentResult.status
        // Pinging continues only while the status is WAITING or ALLOWED; a reported IP change
        // replaces the next ping with an immediate FORCE_CHANGE_IP check.
        if (status == CheckResponseStatus.WAITING || status == CheckResponseStatus.ALLOWED) {
            if (reportedIPChange) {
                addCheckAction(session, CheckRequestType.FORCE_CHANGE_IP, 0)
            } else {
                addAction("sendPing", session.getPollInterval(), session, ::sendPing)
            }
        }
        val pingDuration = (System.nanoTime() - pingStartNano).nanoseconds
        logger.d { "Done send ping in ${pingDuration.inWholeSeconds} seconds" }
    }


    /**
     * The due time is the clock plus the delay, e.g. 10 seconds at T gives T + 10000. isActive is
     * tested when the action runs, not when it is added.
     */
    fun addAction(name: String, delay: Duration, session: Session, action: suspend (Session) -> Unit) {
        session.actions.add(Action(name, currentTimeMillis() + delay.inWholeMilliseconds) {
            if (session.isActive) {
                action(session)
            }
        })
    }

    fun addCheckAction(session: Session, type: CheckRequestType, delay: Int) {
        // The delay is in whole seconds and the type goes into the action name; 0 makes the check
        // due at once.
        addAction("check($type)", delay.seconds, session) {
            intervalCheck(session, type)
        }
    }

    private fun collectInfo(session: Session) {
        environment.updateCoordinates(false, session.getPollInterval(), session.metrics)
        addCollectInfoAction(session, session.getPollInterval())
    }

    fun addAppSendAction(session: Session) {
        addAction("appSend", 10.seconds, session, ::sendApps)
    }

    fun addSendInfoActionNow(session: Session) {
        addAction("sendInfo", 0.seconds, session, ::sendInfo)
    }

    fun addCollectInfoAction(session: Session, delay: Duration) {
        addAction("collectInfo", delay, session, ::collectInfo)
    }

    /**
     * An inactive session is only logged; scheduling still proceeds, but the guard in addAction
     * keeps those actions from running while it stays inactive.
     */
    fun startWagering(session: Session): Boolean {
        if (!session.isActive) {
            logger.e("-->> wageringStart requested for inactive session")
        }
        var started = true
        // This branch runs only when compareAndExchange reports ready was false, so a session
        // starts once; later calls log and return false.
        if (!session.ready.compareAndExchange(false, true)) {
            addAction("checkConnection", 0.seconds, session) { pinger.doPing(it, it.key.clientKey, it.key.environmentType) }
            addCollectInfoAction(session, session.getPollInterval())
            addAction("sendInfo", sendInfoDelay, session, ::sendInfo)
            addAction("sendMetrics", session.getPollInterval(), session, ::sendMetrics)
            addCheckAction(session, CheckRequestType.WAGERING_START, 0)
        } else {
            logger.e("-->> wageringStart requested for already started session")
            started = false
        }
        return started
    }

    fun startWageringWithInterval(session: Session, interval: Int): Boolean {
        if (!session.isActive) {
            logger.e("-->> wageringStart requested for inactive session for continuation")
        }
        var started = true
        if (!session.ready.compareAndExchange(false, true)) {
            addAction("checkConnection", 0.seconds, session) { pinger.doPing(it, it.key.clientKey, it.key.environmentType) }
            addCollectInfoAction(session, session.getPollInterval())
            // For a continuation, info is sent at once and the first check is an INTERVAL check;
            // metrics follow one second after it, so an interval of 30 gives 31 seconds.
            addAction("sendInfo", 0.minutes, session, ::sendInfo)
            addCheckAction(session, CheckRequestType.INTERVAL, interval)
            addAction("sendMetrics", (interval + 1).seconds, session, ::sendMetrics)
        } else {
            logger.e("-->> wageringStart requested for already started session")
            started = false
        }
        return started
    }

}

/*
 * Runs a status check for a session and turns the server's answer into a stored session result.
 * Each attempt collects device information, waits, builds a ClientInfo and then sends it. The
 * request is either a regular state fetch or the force flow in sendForceRequest, which sends an
 * init request and then polls for the result. Timing metrics for every attempt go out on
 * metricChannel. The loop stops on an ALLOWED status, on exhausted attempts or on a deadline, and
 * a synthetic error status stands in when no attempt produced a response.
 */
package tech.solnovia.sdk

import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tech.solnovia.dto.CheckPhase
import tech.solnovia.dto.CheckRequestType
import tech.solnovia.dto.MetricType
import tech.solnovia.SchedulerUtils.randomUuid as generateId
import app.check.ClientInfo
import app.check.CommonRequest
import app.check.CheckStatus
import app.check.ForceCheckStatusRequest
import app.check.MetricItem
import app.check.MetricRequest
import logging.SdkCompanionBase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue

/**
 * The clock and delay function are injected, so all deadline arithmetic and waiting go through
 * currentTimeMillis and delayWrapper rather than the system clock.
 */
internal class Checker(
    private val xpointApi: SessionApi,
    private val environment: LocationProviderBase,
    private val metricChannel: Channel<MetricRequest>,
    private val currentTimeMillis: () -> Long,
    private val delayWrapper: suspend (Duration) -> Unit
) {

    companion object : SdkCompanionBase() {
        /**
         * This is 300000 ms, the starting value of the overall deadline in check; the deadline can
         * only shrink from there.
         */
        private val checkTimeout = 5.minutes.inWholeMilliseconds
        /**
         * This is 200000 ms, measured from the start of sendForceRequest, so the init request's
         * time counts against it.
         */
        private val forceTimeout = 200.seconds.inWholeMilliseconds
        private val forceRetryDelay = 1.seconds
        private val retryDelay = 1.seconds
        private val waitDelay = 2.seconds
    }

    suspend fun check(
        session: Session,
        checkType: CheckRequestType,
        softCheck: Boolean,
        collectDeviceInfo: suspend (Session, Boolean) -> Unit
    ): CheckResult? {
        // measureTimedValue is inline, so each early return null below returns from check itself
        // and skips the duration log at the end.
        val timedResult = measureTimedValue {
            logger.d { "Checking (${checkType.name})..." }
            session.notifyProgress("Start checking...")

            var deadline = currentTimeMillis() + checkTimeout
            var response: CheckStatus? = null
            // A soft check makes a single attempt; otherwise up to five are made, unless the
            // deadline ends the loop first.
            val tries = if (softCheck) 1 else 5
            val skipDelay = false

            var client: ClientInfo? = null
            var lastException: Throwable? = null
            // The first attempt's requestId becomes the stream id for the whole check, and later
            // attempts are tagged RECHECK with that id.
            var streamId: String? = null
            var attempt = 0

            while (attempt < tries) {
                // When checkTimeouts fails, the whole check yields null and no result is stored.
                if (!session.checkTimeouts()) return null
                val metrics = CheckTimingMetrics(currentTimeMillis)
                metrics.startTime = metrics.currentTimeMillis()
                val progress = "Attempting to connect"
                logger.v { "Try ${attempt + 1} from $tries" }
                try {
                    session.notifyProgress("$progress; collecting device information")
                    collectDeviceInfo(session, checkType.requiresImmediateCheck())
                    if (!session.checkTimeouts()) return null
                    // The delay also runs before the first attempt: 1 s for most check types, and
                    // 2 s for INTERVAL.
                    if (!skipDelay) {
                        if (checkType != CheckRequestType.INTERVAL) {
                            delayWrapper(retryDelay)
                        } else {
                            delayWrapper(waitDelay)
                        }
                    }

                    val requestId = generateId()
                    val config = session.key
                    val clientInfo = ClientInfo(
                        session.sessionId,
                        requestId,
                        config.userId,
                        environment.getAppName(),
                        session.buildRequest(),
                        environment.getStatus(),
                        config.clientBrand,
                        session.progress.value ?: "",
                        checkType,
                        if (streamId != null) CheckPhase.RECHECK else CheckPhase.INITIAL,
                        streamId ?: requestId,
                        session.pendingRequest.value
                    )
                    // The stream id is fixed here, before the request is sent, so it survives even
                    // if this attempt throws.
                    if (streamId == null) streamId = requestId

                    // The first attempt, or any attempt after a failure, uses the regular check; otherwise a force check is made
                    val result = if (!checkType.requiresImmediateCheck() && (attempt <= 0 || lastException != null)) {
                        session.notifyProgress("$progress; communicating with")
                        xpointApi.fetchSessionState(session, CommonRequest(clientInfo))
                    } else {
                        sendForceRequest(session, clientInfo, progress, metrics)
                    }
                    response = result

                    val wageringTime = if (checkType == CheckRequestType.WAGERING_START) {
                        session.startTime.value
                    } else {
                        null
                    }
                    // Metrics are sent even when the response is null. The pending samples are
                    // taken and cleared before sending, so each sample goes into exactly one
                    // metric request.
                    metrics.recordCompletion(wageringTime)
                    val pendingItems = session.metrics.samples
                    val items = pendingItems.value
                    pendingItems.value = emptyList()
                    metricChannel.send(metrics.buildResult(requestId, clientInfo, items))

                    // A null result only comes from sendForceRequest aborting on timeouts or from
                    // empty poll data, and it ends the check with null.
                    val current = response ?: return null
                    // Any interval below 240 seconds switches the session to fast polling.
                    session.fastPolling.value = current.nextCheckInterval < 240L
                    // Only ALLOWED returns at once; every other status is kept in response and the
                    // loop goes on.
                    if (current.status == CheckResponseStatus.ALLOWED) {
                        val status = SessionStates.fromResponse(current)
                        session.storeResult(status)
                        return status
                    }
                    // The deadline is tightened when the server's next check comes sooner. For
                    // example, with now at 1000000 ms and an interval of 60 s, nextCheck is
                    // 1060000 ms; if that is below the deadline, the new deadline is 1060000 minus
                    // twice REQUEST_TIMEOUT.
                    val nextCheck = currentTimeMillis() + current.nextCheckInterval.seconds.inWholeMilliseconds
                    if (nextCheck < deadline) {
                        deadline = nextCheck - XpointApiImpl.REQUEST_TIMEOUT.inWholeMilliseconds * 2
                    }
                    if (client == null) client = clientInfo
                    // Clearing this after a completed attempt routes the next attempt through the
                    // force path.
                    lastException = null
                } catch (e: Exception) {
                    logger.w(e) { "Exception on check location: ${e.message}, will to retry" }
                    lastException = e
                }
                // The deadline is checked after every attempt, whether it succeeded or threw.
                if (currentTimeMillis() >= deadline) break
                attempt++
            }

            session.notifyProgress("Check done")
            // response is still null only when no attempt completed, because a null result already
            // returned earlier.
            if (response == null) {
                if (currentTimeMillis() >= deadline) {
                    logger.w(lastException ?: Error("Unknown error")) { "Can't get info after $checkTimeout" }
                } else {
                    logger.w(lastException ?: Error("Unknown error")) { "Can't get info after $tries attempts" }
                }
                response = CheckStatus(
                    errors = listOf(
                        CheckError(
                            4000,
                            "We cannot verify that you're within a permitted area. \nTo help us verify your location make sure your Location Services is turned on and that multiple WiFi connections are within range of your device. \nPlease, address items above then try again."
                        )
                    ),
                    requestId = streamId ?: "Unknown",
                    nextCheckType = CheckRequestType.INTERVAL
                )
            }

            logger.d {
                "Next check ${response.nextCheckType} in ${response.nextCheckInterval} sec, check result: ${Json.encodeToString(response)}"
            }
            // A non-ALLOWED final response, real or synthetic, is stored and returned just like an
            // allowed one.
            val status = SessionStates.fromResponse(response)
            session.storeResult(status)
            status
        }
        logger.d { "Done check (${checkType.name}) in ${timedResult.duration.inWholeSeconds} seconds" }
        return timedResult.value
    }

    suspend fun sendForceRequest(
        session: Session,
        clientInfo: ClientInfo,
        progress: String,
        metrics: CheckTimingMetrics
    ): CheckStatus? {
        // The force deadline starts before the init request.
        val startTime = currentTimeMillis()
        session.notifyProgress("$progress; sending verification information")
        metrics.firstCheckStart = metrics.currentTimeMillis()
        // Failures of this init request are not retried here; they propagate to check's catch and
        // count as a failed attempt.
        val initResponse = xpointApi.fetchStatus(session, CommonRequest(clientInfo))
        metrics.metrics.add(
            MetricItem(
                MetricType.INIT_REQUEST_RESPONSE_TIME,
                metrics.currentTimeMillis() - requireNotNull(metrics.firstCheckStart)
            )
        )
        val forceId = initResponse.id
        // The server decides the poll count. With 0, the loop is skipped and the throw at the end
        // carries a null cause.
        val maxTries = initResponse.maxAttempts
        val deadline = startTime + forceTimeout

        var lastException: Exception? = null
        for (attempt in 0 until maxTries) {
            try {
                if (!session.checkTimeouts()) return null
                session.notifyProgress("$progress; waiting for verification result")
                // The first poll goes out without waiting; each later poll waits forceRetryDelay.
                if (attempt != 0) delayWrapper(forceRetryDelay)
                if (!session.checkTimeouts()) return null
                session.notifyProgress("$progress; sending recheck request")
                val request = ForceCheckStatusRequest(forceId, clientInfo)
                metrics.lastCheckTime = metrics.currentTimeMillis()
                val statusResponse = xpointApi.fetchConfig(session, request)
                metrics.attemptTimes.add(
                    metrics.currentTimeMillis() - requireNotNull(metrics.lastCheckTime)
                )
                if (!session.checkTimeouts()) return null
                // The first poll that does not throw ends the flow, even if its data is null.
                return statusResponse.data
            } catch (e: Exception) {
                lastException = e
                logger.w { "Exception on receive force result: $e, will to retry" }
                // The deadline is only consulted after a failed poll, so a slow successful poll
                // still counts.
                if (currentTimeMillis() >= deadline) {
                    logger.w { "  failed by timestamp" }
                    throw RuntimeException("Can't get info after $forceTimeout", e)
                }
            }
        }
        logger.w { "  failed by retry count" }
        // This RuntimeException is caught by check as an ordinary attempt failure.
        throw RuntimeException("Can't get info after $maxTries attempts", lastException)
    }
}

/*
 * Holds the mutable state of one check session and decides which check result currently applies to
 * it. Each field sits in its own AtomicBox or CasMap, so fields are read and written one at a time
 * rather than under one shared lock. storeResult records a result with a local expiry time and
 * pushes it to the listener and callback; evaluateResult later rereads that pair, and
 * checkTimeouts enforces the inactivity and access limits. Both can call stop(), which deactivates
 * the session once and fires onStopped.
 */
package tech.solnovia.sdk

import app.check.GpsItem
import app.check.JurisdictionArea
import app.check.SystemInfo
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import logging.SdkCompanionBase
import tech.solnovia.AtomicBox
import tech.solnovia.CasMap
import tech.solnovia.dto.CheckRequestType
import tech.solnovia.sdk.SessionStates.waitingState

/**
 * Session holds all mutable per-session state.
 *
 * All mutable fields use [AtomicBox].
 */
internal class Session(
    val key: SessionKey,
    val platform: String,
    osVersion: String,
    val appVersion: String,
    val serialNumber: String,
    val currentTimeMillis: () -> Long,
    val timeout: Duration?,
    val onStopped: (() -> Unit)?,
) {
    /**
     * Construction fails with IllegalStateException when the key has no sessionId, so the `!!` in
     * the sessionId getter cannot throw.
     */
    init {
        checkNotNull(key.sessionId)
    }


    val actions = Actions(currentTimeMillis)

    val token: AtomicBox<String?> = AtomicBox(null)
    val progress: AtomicBox<String?> = AtomicBox(null)

    val pendingRequest: AtomicBox<JurisdictionArea?> = AtomicBox(null)
    val collectedBytes: CasMap<CollectedDataType, Long> = CasMap()

    val active: AtomicBox<Boolean> = AtomicBox(true)
    val ready: AtomicBox<Boolean> = AtomicBox(false)
    /**
     * With appVersion "4.1.4", platform "ios" and osVersion "17" this starts as
     * "xpoint-sdk-native/4.1.4 ios/17".
     */
    val userAgent: AtomicBox<String> = AtomicBox("xpoint-sdk-native/$appVersion $platform/$osVersion")
    val scopes: AtomicBox<Set<GpsItem>> = AtomicBox(emptySet())

    // Keeps track of session activity; updated on every timeout check of an active session.
    val lastHeartbeat: AtomicBox<Long> = AtomicBox(currentTimeMillis())
    /**
     * The second element is the local expiry time in millis, written by storeResult. The initial
     * waitingState is not ALLOWED, so evaluateResult never treats it as expired.
     */
    val lastResult: AtomicBox<Pair<CheckResult, Long>> = AtomicBox(Pair(waitingState, currentTimeMillis()))

    val resultTime: AtomicBox<Long?> = AtomicBox(null)

    val listener: AtomicBox<SdkListener?> = AtomicBox(null)
    val resultCallback: AtomicBox<((CheckResult) -> Unit)?> = AtomicBox(null)

    val startTime: AtomicBox<Long> = AtomicBox(currentTimeMillis())
    val fastPolling: AtomicBox<Boolean> = AtomicBox(true)
    val timeoutMillis: AtomicBox<Long?> = AtomicBox(null)
    val lastAccessTime: AtomicBox<Long> = AtomicBox(currentTimeMillis())

    val metrics = MetricCollector(currentTimeMillis)

    fun hasQuota(): Boolean = getCollectedBytes(CollectedDataType.APP) < currentTimeMillis()

    val sessionId: String
        get() = key.sessionId!!

    val isActive: Boolean
        get() = active.getValue()

    /** The stored result as it stands now; an expired one is replaced first (see evaluateResult). */
    val currentResult: CheckResult
        get() = evaluateResult(this)

    fun checkTimeouts(): Boolean = checkTimeouts(this)

    fun getCollectedBytes(type: CollectedDataType): Long {
        return collectedBytes.snapshot()[type] ?: 0L
    }

    /**
     * The listener and the callback are called before any state or progress message, so observers
     * see the full result first. Statuses other than ALLOWED and DENIED only reach those first two
     * hooks.
     */
    fun notifyCheckResultChange(result: CheckResult) {
        listener.getValue()?.onSessionUpdated(key, result)
        resultCallback.getValue()?.invoke(result)

        when (result.status) {
            CheckResponseStatus.ALLOWED -> listener.getValue()?.onStateChanged(SdkState.ALLOWED)
            CheckResponseStatus.DENIED -> listener.getValue()?.onStateChanged(SdkState.DENIED)
            else -> Unit
        }

        when (result.status) {
            CheckResponseStatus.ALLOWED -> notifyProgress("Verification Complete")
            CheckResponseStatus.DENIED -> {
                // Each error becomes a line such as "Error 4000: ...", joined with newlines; null
                // errors yield an empty progress string.
                val messages = result.errors
                    ?.joinToString("\n") { "Error ${it.errorCode}: ${it.errorMessage}" }
                    .orEmpty()
                notifyProgress(messages)
            }
            else -> Unit
        }
    }

    fun storeResult(result: CheckResult) {
        val now = currentTimeMillis()
        // Expiry is counted from the local clock at the moment of storing. For example, a
        // nextCheckInterval of 300 at now = 1,000,000 gives 1,300,000.
        val localExpiration = result.nextCheckInterval.seconds.inWholeMilliseconds + now
        lastResult.setValue(Pair(result, localExpiration))
        notifyCheckResultChange(result)
    }

    fun notifyProgress(progress: String) {
        listener.getValue()?.onCredentialsChanged(Pair("", progress))
    }

    /**
     * Fast polling asks for a check every 10 s; otherwise the interval is 60 s.
     */
    fun getPollInterval(): Duration =
        if (fastPolling.getValue()) {
            10.seconds
        } else {
            60.seconds
        }

    // Build the SystemInfo payload for a check-in request.
    fun buildRequest(): SystemInfo =
        SystemInfo(
            platform = platform,
            mobileVersion = appVersion,
            jsVersion = token.getValue(),
            sdkVersion = appVersion,
        )

    /**
     * Only the first call on an active session has any effect. waitingState is pushed only when
     * the last status was ALLOWED or WAITING, so a DENIED result stays visible. The callback is
     * cleared after that final notification, and onStopped runs last.
     */
    fun stop() {
        val wasActive = active.getValue()
        if (wasActive) {
            logger.e("Stopping session ${sessionId}")
            active.setValue(false)

            val status = lastResult.getValue().first.status
            if (status == CheckResponseStatus.ALLOWED ||
                status == CheckResponseStatus.WAITING
            ) {
                notifyCheckResultChange(waitingState)
            }
            resultCallback.setValue(null)
            onStopped?.invoke()
        }
    }

    companion object : SdkCompanionBase() {
        val INACTIVITY_LIMIT: Duration = 30.minutes

        val LOCATION_DENIED_RESULT = CheckResult(
            "",
            CheckResponseStatus.DENIED,
            listOf(
                CheckError(
                    4000,
                    "We cannot verify that you're within a permitted area. \n" +
                        "To help us verify your location make sure your Location Services is turned on " +
                        "and that multiple WiFi connections are within range of your device. \n" +
                        "Please, address items above then try again.",
                ),
            ),
            0,
            CheckRequestType.FORCE,
            null,
        )

        val TIME_TAMPERED_RESULT = CheckResult(
            "",
            CheckResponseStatus.DENIED,
            listOf(
                CheckError(
                    3006,
                    "We have detected that the device time has been modified. Please correct the time on your device to match your time zone, then try again.",
                ),
            ),
            0,
            CheckRequestType.FORCE,
            null,
        )

        /**
         * The session is stopped when more than INACTIVITY_LIMIT has passed between two calls, or
         * when more than timeoutMillis has passed since lastAccessTime.
         */
        fun checkTimeouts(session: Session): Boolean {
            val now = session.currentTimeMillis()
            val active = session.active.getValue()

            if (active) {
                // Stop the session if it was not heart-beat for longer than the inactivity limit.
                val inactiveTime = (now - session.lastHeartbeat.getValue()).toDuration(DurationUnit.MILLISECONDS)
                if (inactiveTime > INACTIVITY_LIMIT) {
                    logger.e(
                        "Stopping session ${session.sessionId} due to long inactivity $inactiveTime",
                    )
                    session.stop()
                }
                // The heartbeat is refreshed even right after a stop, so inactivity is measured
                // between consecutive checks.
                session.lastHeartbeat.setValue(now)
            }

            val timeout = session.timeoutMillis.getValue()
            // `active` was read before any stop above, so this branch can still run; stop() then
            // does nothing the second time.
            if (active && timeout != null) {
                val lastAccess = session.lastAccessTime.getValue()
                if (now - lastAccess > timeout) {
                    logger.e(
                        "Stopping session ${session.sessionId} due to timeout expiration (" +
                            "timeout = $timeout, " +
                            "last access = $lastAccess)",
                    )
                    session.stop()
                }
            }

            // This returns the flag read at entry, so a session stopped during this call still
            // yields true.
            return active
        }

        /**
         * A stopped session never reports ALLOWED. The device clock is checked before any expiry
         * logic, so moving it backwards overrides every other outcome.
         */
        fun evaluateResult(session: Session): CheckResult {
            val lastResultHolder = session.lastResult
            val lastResult = lastResultHolder.getValue().first
            return if (lastResult.status == CheckResponseStatus.ALLOWED && !session.active.getValue()) {
                waitingState
            } else {
                val now = session.currentTimeMillis()
                // The store keeps the last time seen by any session. If that time is later than
                // now, the clock went backwards: the session stores TIME_TAMPERED_RESULT and
                // stops.
                val tsLastExpiration = TimeOffsetStore.offsetMillis.getValue()
                TimeOffsetStore.offsetMillis.setValue(now)
                if (tsLastExpiration > now) {
                    logger.d { "Stopping session because device time change detected" }
                    session.storeResult(TIME_TAMPERED_RESULT)
                    session.stop()
                    TIME_TAMPERED_RESULT
                } else {
                    val resultData = lastResultHolder.getValue()
                    val myLastResult = resultData.first
                    if (myLastResult.status == CheckResponseStatus.ALLOWED &&
                        now > resultData.second
                    ) {
                        // An expired ALLOWED result gets 60 s of grace. For example, with an
                        // expiry of 1,000,000, at now = 1,030,000 it is still returned, while at
                        // 1,061,000 LOCATION_DENIED_RESULT is stored and the session stops.
                        if (now - 60.seconds.inWholeMilliseconds > resultData.second) {
                            logger.d { "Stopping session because expiration of stored result" }
                            session.storeResult(LOCATION_DENIED_RESULT)
                            session.stop()
                            LOCATION_DENIED_RESULT
                        } else {
                            logger.d { "Stopping session IGNORED because expiration is small" }
                            myLastResult
                        }
                    } else {
                        myLastResult
                    }
                }
            }
        }
    }
}

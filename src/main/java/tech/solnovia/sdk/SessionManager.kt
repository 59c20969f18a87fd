/*
 * Creates, indexes and replaces Session objects. Each session is registered under its full key,
 * under the same key with sessionId null, and under its sessionId string. getOrCreateSession looks
 * up the indexes before building a session, and reattachSession uses it to swap a timed-out
 * session for a fresh one that inherits its state. When a stopped session leaves no ready session
 * behind, noActiveSessionsListener is called.
 */
package tech.solnovia.sdk

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import tech.solnovia.CasMap
import tech.solnovia.SchedulerUtils.randomUuid

internal class SessionManager(
    val platform: String,
    val osVersion: String,
    val serialNumberProvider: () -> String,
    val currentTimeMillis: () -> Long,
    val noActiveSessionsListener: () -> Unit,
) {
    val appVersionFull = "4.1.4"

    /**
     * The base-key index lets a caller without a sessionId find the session created for the same
     * key; the id index backs getReadySessions.
     */
    val sessionsByKey = CasMap<SessionKey, Session>()
    val sessionsByBaseKey = CasMap<SessionKey, Session>()
    internal val sessionsById = CasMap<String, Session>()

    /**
     * This is not a pure query, because Session.checkTimeouts can stop sessions while filtering. A
     * session stopped in that same call can still be included.
     */
    internal fun getReadySessions(): ArrayList<Session> = sessionsById.snapshot().values
        .filter { session -> Session.checkTimeouts(session) && session.ready.getValue() }
        .toCollection(ArrayList<Session>())

    fun getOrCreateSession(
        sessionKey: SessionKey,
        timeout: Duration?,
    ): Session {
        val newSessionId: SessionKey
        val osSessionProviders = sessionsByKey
        val devProviders = sessionsByBaseKey
        // Without a sessionId, only the base key is checked and a new UUID is drawn. With one, the
        // exact key wins, then any session under the base key.
        if (sessionKey.sessionId == null) {
            devProviders.snapshot()[sessionKey]?.let { return it }
            newSessionId = sessionKey.withSessionId(randomUuid())
        } else {
            osSessionProviders.snapshot()[sessionKey]?.let { return it }
            devProviders.snapshot()[sessionKey.withSessionId(null)]?.let { return it }
            newSessionId = sessionKey
        }

        val sessionId = checkNotNull(newSessionId.sessionId)
        val osUser = newSessionId
        // The onStopped hook recounts ready sessions, which runs timeouts on all of them, and
        // calls the listener only when none remain.
        val newSession = Session(
            key = osUser,
            platform = platform,
            osVersion = osVersion,
            appVersion = appVersionFull,
            serialNumber = serialNumberProvider(),
            currentTimeMillis = currentTimeMillis,
            timeout = timeout,
            onStopped = {
                val nBecameInactive = getReadySessions()
                if (nBecameInactive.isEmpty()) {
                    noActiveSessionsListener()
                }
            },
        )
        osSessionProviders[newSessionId] = newSession
        // The base-key entry is overwritten, so a later lookup without a sessionId reaches the
        // newest session for that key.
        devProviders[newSessionId.withSessionId(null)] = newSession
        sessionsById[sessionId] = newSession

        return newSession
    }

    /** The session for this key, created when there is none; see getOrCreateSession. */
    fun get(sessionKey: SessionKey): Session = getOrCreateSession(sessionKey, null)

    /**
     * The Boolean is true only when a ready session passed its timeout check and is reused
     * unchanged. A session that is not ready is returned as is with false.
     */
    fun reattachSession(sessionKey: SessionKey): Pair<Session, Boolean> {
        val defaultSession = getOrCreateSession(sessionKey, null)
        if (defaultSession.ready.getValue()) {
            // Still active -- we can continue using it
            if (Session.checkTimeouts(defaultSession)) {
                return Pair(defaultSession, true)
            }

            // Remove the session from the index
            val oldKey = defaultSession.key
            val oldSessionId = checkNotNull(oldKey.sessionId)
            defaultSession.stop()
            sessionsByKey.remove(oldKey)
            sessionsByBaseKey.remove(oldKey.withSessionId(null))
            sessionsById.remove(oldSessionId)

            val active = defaultSession.active.getValue()
            val lastSuccessfulAuthorization = defaultSession.resultTime
            val lastResult = defaultSession.lastResult
            // After stop() the session is inactive, so this depends on whether the last stored
            // result was ALLOWED. resultTime is then taken as the point to count down to.
            val expires: Long? = if (!active && lastResult.getValue().first.status == CheckResponseStatus.ALLOWED) {
                lastSuccessfulAuthorization.getValue()
            } else {
                null
            }
            val remainingDuration: Duration? = expires?.let {
                val diff = (it - currentTimeMillis()).toDuration(DurationUnit.MILLISECONDS)
                // A replacement keeps the old key only with more than 30 s left. For example, 45 s
                // remaining gives a 45 s timeout, while 20 s remaining falls back to sessionKey
                // with no timeout.
                diff.takeIf { remaining -> remaining > 30.seconds }
            }

            val session = getOrCreateSession(if (remainingDuration != null) oldKey else sessionKey, remainingDuration)

            // Copy state of the expired session
            session.collectedBytes.update {
                // Collected byte counts carry over except APP, which starts again at zero.
                defaultSession.collectedBytes.snapshot().filterKeys { type -> type != CollectedDataType.APP }
            }
            val progress = defaultSession.progress.getValue()
            session.progress.setValue(progress)
            val pendingRequest = defaultSession.pendingRequest.getValue()
            session.pendingRequest.setValue(pendingRequest)
            val token = defaultSession.token.getValue()
            session.token.setValue(token)
            val userAgent = defaultSession.userAgent.getValue()
            session.userAgent.setValue(userAgent)
            val timeoutMillis = defaultSession.timeoutMillis.getValue()
            session.timeoutMillis.setValue(timeoutMillis)
            // Result time, last result, polling speed and start time carry over only when the old
            // session recorded a resultTime.
            lastSuccessfulAuthorization.getValue()?.let {
                session.resultTime.setValue(lastSuccessfulAuthorization.getValue())
                session.lastResult.setValue(lastResult.getValue())
                session.fastPolling.setValue(defaultSession.fastPolling.getValue())
                session.startTime.setValue(defaultSession.startTime.getValue())
            }
            return Pair(session, false)
        }

        return Pair(defaultSession, false)
    }
}

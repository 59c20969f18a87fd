package tech.solnovia.sdk

import app.check.BatchedItems
import app.check.Items
import app.check.TimedItem
import app.check.UserKey
import kotlin.time.Duration.Companion.hours
import logging.SdkCompanionBase
import tech.solnovia.SchedulerUtils
import tech.solnovia.dto.MetricType

/**
 * Sends the collected data of a session to the API, one step per data type. Each step sends the
 * rows collected since its last send and records that time in the session's collectedBytes.
 */
internal class Sender(
    @JvmField val api: SessionApi,
    private val environment: LocationProviderBase,
    private val currentTimeMillis: () -> Long,
    private val toServerTime: (Long) -> Long,
) {
    /** One data type's send. */
    interface SenderStep {
        suspend fun send(session: Session, userKey: UserKey, flag: Boolean)
    }

    @JvmField
    val idType: String = environment.idType

    private val collector get() = environment.collector

    /** The regular steps: location, wifi, cell and device data. */
    val senders: List<SenderStep> = listOf(
        step(CollectedDataType.GPS, MetricType.GPS_SEND_TIME, { collector.gpsData.findSince(it) }) { session, userKey, rows ->
            api.postEvents(session, Items(idType, session.buildRequest(), userKey, SchedulerUtils.randomUuid(), rows))
        },
        batchStep(CollectedDataType.WIFI, MetricType.WIFI_SEND_TIME, { collector.wifiData.findSince(it) }) { session, batch ->
            api.postSettings(session, batch)
        },
        batchStep(CollectedDataType.CELL, MetricType.CELL_SEND_TIME, { collector.cellData.findSince(it) }) { session, batch ->
            api.postState(session, batch)
        },
        step(CollectedDataType.DEVICE, MetricType.DEVICEINFO_SEND_TIME, { collector.deviceData.findSince(it) }) { session, userKey, rows ->
            api.postLocations(session, Items(idType, session.buildRequest(), userKey, SchedulerUtils.randomUuid(), rows))
        },
    )

    /** The step that sends through the scheduler's own batch. */
    val scheduler: SenderStep = SessionSender(this)

    private val appSender: SenderStep =
        batchStep(CollectedDataType.APP, MetricType.APP_SEND_TIME, { collector.appData.findSince(it) }) { session, batch ->
            api.postRequest(session, batch)
        }

    /**
     * Runs each step in order. A failing step is logged and the others still run. With [flag]
     * false, every stored row is sent again instead of only the new ones.
     */
    suspend fun send(session: Session, steps: List<SenderStep>, flag: Boolean) {
        val userKey = UserKey(environment.getAppName(), session.key.userId, session.key.clientBrand, session.pendingRequest.getValue())
        for (step in steps) {
            runCatching { step.send(session, userKey, flag) }
                .onFailure { logger.w(it) { "Send failed for session #${session.sessionId}" } }
        }
        logger.d { "Data sent for session #${session.sessionId} at server time ${toServerTime(currentTimeMillis())}" }
    }

    /**
     * Sends the installed apps, then holds further app sends back for a day: until then the
     * session has no quota (see Session.hasQuota).
     */
    suspend fun sendApps(session: Session) {
        send(session, listOf(appSender), true)
        session.collectedBytes[CollectedDataType.APP] = currentTimeMillis() + APP_QUOTA_PERIOD.inWholeMilliseconds
    }

    private fun <T : TimedItem> step(
        type: CollectedDataType,
        metric: MetricType,
        rowsSince: (Long) -> Set<T>?,
        post: suspend (Session, UserKey, Set<T>) -> Unit,
    ): SenderStep = object : SenderStep {
        override suspend fun send(session: Session, userKey: UserKey, flag: Boolean) {
            val now = currentTimeMillis()
            val since = if (flag && type != CollectedDataType.APP) session.getCollectedBytes(type) else 0L
            val rows = rowsSince(since)?.takeIf { it.isNotEmpty() } ?: return
            session.metrics.measureTime(metric) { post(session, userKey, rows) }
            if (type != CollectedDataType.APP) session.collectedBytes[type] = now
        }
    }

    private fun <T : TimedItem> batchStep(
        type: CollectedDataType,
        metric: MetricType,
        rowsSince: (Long) -> Set<T>?,
        post: suspend (Session, BatchedItems<T>) -> Unit,
    ): SenderStep = step(type, metric, rowsSince) { session, userKey, rows ->
        val collectionId = SchedulerUtils.randomUuid()
        val batches = rows.toList().chunked(BATCH_SIZE)
        batches.forEachIndexed { index, batch ->
            post(session, BatchedItems(idType, session.buildRequest(), userKey, collectionId, index + 1, batches.size, batch))
        }
    }

    companion object : SdkCompanionBase() {
        private const val BATCH_SIZE = 100
        private val APP_QUOTA_PERIOD = 24.hours
    }
}

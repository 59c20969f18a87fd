package tech.solnovia.sdk

import app.check.ApiResponse
import app.check.AppItem
import app.check.BatchedItems
import app.check.CellItem
import app.check.CheckStatus
import app.check.CommonRequest
import app.check.DeviceItem
import app.check.ForceCheckStatusRequest
import app.check.ForceCheckStatusResponse
import app.check.GpsItem
import app.check.Items
import app.check.MetricRequest
import app.check.PcAppItem
import app.check.PingRequest
import app.check.PingResponse
import app.check.StatusResponse
import app.check.WifiItem
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import javax.net.ssl.SSLException
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.SdkCompanionBase

/**
 * The SDK's network calls: each is a JSON POST to the environment's host, authorised by the
 * client key. One HttpClient is kept per client (HttpClientRegistry). The system property
 * [HOST_PROPERTY] overrides every environment's host.
 */
internal class XpointApiImpl(
    private val currentTimeMillis: () -> Long,
    private val engineFactory: () -> HttpClientEngine,
) : SessionApi {

    private val requestJson = Json(builderAction = RequestFormatterConfig)

    @Volatile
    private var userAgent: String = "xpoint-sdk-native"

    fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    private fun client(clientKey: String): HttpClient = synchronized(HttpClientRegistry.clientCache) {
        HttpClientRegistry.clientCache.getOrPut(HttpClientRegistry.computeClientHash(clientKey)) {
            HttpClient(engineFactory(), ClientConfigurer(this, REQUEST_TIMEOUT.inWholeMilliseconds))
        }
    }

    private suspend inline fun <reified B, reified R> post(
        environmentType: EnvironmentType,
        clientKey: String,
        path: String,
        body: B,
        userAgent: String = this.userAgent,
        checkId: Int? = null,
    ): R {
        val host = System.getProperty(HOST_PROPERTY) ?: environmentType.host
        val start = currentTimeMillis()
        try {
            return client(clientKey).post<R>(host.trimEnd('/') + path) {
                header(CLIENT_KEY_HEADER, environmentType.applyPrefix(clientKey))
                header(HttpHeaders.UserAgent, userAgent)
                checkId?.let { parameter("checkId", it) }
                this.body = TextContent(requestJson.encodeToString(body), ContentType.Application.Json)
            }
        } catch (e: SSLException) {
            throw ServerTrustException()
        } finally {
            logger.d { "POST $path took ${currentTimeMillis() - start} ms" }
        }
    }

    private suspend inline fun <reified B, reified R> post(session: Session, path: String, body: B): R =
        post(session.key.environmentType, session.key.clientKey, path, body, session.userAgent.getValue())

    override suspend fun createSession(
        pingRequest: PingRequest,
        key: String,
        version: Int?,
        environmentType: EnvironmentType,
    ): PingResponse = post(environmentType, key, "/ping", pingRequest, checkId = version)

    override suspend fun fetchConfig(session: Session, forceCheckStatusRequest: ForceCheckStatusRequest): ForceCheckStatusResponse =
        post(session, "/check/force/status", forceCheckStatusRequest)

    override suspend fun fetchSessionState(session: Session, commonRequest: CommonRequest): CheckStatus =
        post(session, "/check", commonRequest)

    override suspend fun fetchStatus(session: Session, commonRequest: CommonRequest): StatusResponse =
        post(session, "/check/force/init", commonRequest)

    override suspend fun postDeviceInfo(session: Session, metricRequest: MetricRequest): ApiResponse =
        post(session, "/metrics", metricRequest)

    override suspend fun postEvents(session: Session, items: Items<GpsItem>): ApiResponse =
        post(session, "/data/gps", items)

    override suspend fun postLocations(session: Session, items: Items<DeviceItem>): ApiResponse =
        post(session, "/data/device", items)

    override suspend fun postLog(session: Session, batchedItems: BatchedItems<PcAppItem>): ApiResponse =
        post(session, "/data/pc-apps", batchedItems)

    override suspend fun postRequest(session: Session, batchedItems: BatchedItems<AppItem>): ApiResponse =
        post(session, "/data/apps", batchedItems)

    override suspend fun postSettings(session: Session, batchedItems: BatchedItems<WifiItem>): ApiResponse =
        post(session, "/data/wifi", batchedItems)

    override suspend fun postState(session: Session, batchedItems: BatchedItems<CellItem>): ApiResponse =
        post(session, "/data/cell", batchedItems)

    companion object : SdkCompanionBase() {
        /** Time limit of one request. */
        val REQUEST_TIMEOUT = 10.seconds

        /** System property that points every environment at another host, e.g. a local stand-in. */
        const val HOST_PROPERTY = "tech.solnovia.api.host"

        private const val CLIENT_KEY_HEADER = "X-Client-Key"
    }
}
